/*
 * List adapter that renders one row per album, showing a cover thumbnail, the bucket name and the
 * picture count.
 */
package tech.galvirix.tim.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;

import java.util.List;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.tim.R;
import tech.galvirix.tim.bean.im.PhotoAlbumObj;

/**
 * 相册列表：封面（第一张）、相册名、张数
 */
public class PhotoAlbumAdapter extends LKBaseAdapter<PhotoAlbumObj> {

    public PhotoAlbumAdapter(List<PhotoAlbumObj> list, Activity activity) {
        super(list, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given and inflates a new one only otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mActivity).inflate(R.layout.tim_item_photo_album, parent, false);
        PhotoAlbumObj obj = getItem(position);
        ImageView cover = view.findViewById(R.id.iv_albumCover);
        TextView name = view.findViewById(R.id.tv_albumName);
        TextView count = view.findViewById(R.id.tv_albumCount);
        name.setText(obj.bucketName);
        // The count text is the list size plus the unit; for example, 12 pictures shows "12张".
        count.setText(obj.imageList.size() + "张");
        // The cover is the first picture; an empty album passes a null path along with the default
        // placeholder resource.
        String path = obj.imageList.isEmpty() ? null : obj.imageList.get(0).imagePath;
        UImage.getInstance().load(mActivity, path, R.mipmap.icon_square_image_default, cover);
        return view;
    }
}
