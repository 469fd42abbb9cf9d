/*
 * Grid adapter for the pictures of one album, toggling selection per picture. Selection state
 * lives in two places kept in step: each entry's isSelected flag and the path list passed in by
 * the caller, which this adapter edits in place. The optional listener is told about each addition
 * and removal.
 */
package tech.galvirix.tim.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.tim.R;
import tech.galvirix.tim.bean.im.PhotoAlbumInfoObj;
import tech.galvirix.tim.ui.mylistener.PhotoAddDeleteListener;

/**
 * 相册中的照片：点右上角选中/取消，选中的路径记在传入的列表中，最多选totalNum张
 */
public class PhotoAlbumInfoAdapter extends LKBaseAdapter<PhotoAlbumInfoObj> {
    private final PhotoAddDeleteListener mListener;
    /**
     * Owned by the caller and changed here; its size, not the entries' flags, is what the limit
     * check counts.
     */
    private final ArrayList<String> mCurrentPaths;
    /**
     * Defaults to one picture until setTotalNum changes it.
     */
    private int mTotalNum = 1;
    private TextView mTextView;

    public PhotoAlbumInfoAdapter(List<PhotoAlbumInfoObj> list, Activity activity, PhotoAddDeleteListener listener,
                                 ArrayList<String> currentPaths) {
        super(list, activity);
        mListener = listener;
        mCurrentPaths = currentPaths;
    }

    public void setTotalNum(int totalNum) {
        mTotalNum = totalNum;
    }

    /**
     * 确定按钮（选择数量变化时由监听者刷新）
     */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.tim_item_photo_album_info, parent, false);
        final PhotoAlbumInfoObj photoInfo = getItem(position);
        ImageView photo = view.findViewById(R.id.iv_albumPhoto);
        final ImageView check = view.findViewById(R.id.iv_albumCheck);
        UImage.getInstance().load(mContext, photoInfo.imagePath, R.mipmap.icon_square_image_default, photo);
        // The icon follows the entry's flag, so notifyDataSetChanged after a toggle redraws it.
        check.setBackgroundResource(photoInfo.isSelected ? R.mipmap.icon_photo_select : R.mipmap.icon_photo_select_no);
        check.setOnClickListener(v -> {
            // Deselecting is always allowed and removes the first matching path from the list.
            if (photoInfo.isSelected) {
                photoInfo.isSelected = false;
                mCurrentPaths.remove(photoInfo.imagePath);
                if (mListener != null) {
                    mListener.photoDelete(photoInfo.imagePath);
                }
            } else {
                // Adding stops at the limit: with totalNum 9 and 9 paths held, a tenth tap only
                // shows a toast and changes nothing.
                if (mCurrentPaths.size() >= mTotalNum) {
                    UToastUtil.showToastShort("数量已达上限");
                    return;
                }
                photoInfo.isSelected = true;
                mCurrentPaths.add(photoInfo.imagePath);
                if (mListener != null) {
                    mListener.photoAdd(photoInfo.imagePath);
                }
            }
            notifyDataSetChanged();
        });
        return view;
    }
}
