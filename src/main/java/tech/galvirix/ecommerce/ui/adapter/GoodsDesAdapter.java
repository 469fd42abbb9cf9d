/*
 * Shows a list of description images, one per row. Each string in the list is turned into a full
 * image URL by BusinessComponentOperate.initImageUrl and loaded by UImage into the row's
 * ImageView, with a default mipmap passed as the placeholder. Rows are recycled, and their
 * ImageView is cached in a holder kept in the view's tag.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;

public class GoodsDesAdapter extends LKBaseAdapter<String> {
    public GoodsDesAdapter(ArrayList<String> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            //导入布局并赋值给convertview
            convertView = View.inflate(mActivity, R.layout.adapter_goodsdetail_item, null);
        }
        String imageUrl = BusinessComponentOperate.getInstance().initImageUrl(mObjList.get(position));
        DesHolder holder = DesHolder.getHolder(convertView);
        UImage.getInstance().load(mActivity, imageUrl, R.mipmap.icon_default_3_2, holder.new_shop_detail);
        return convertView;
    }

    static class DesHolder {
        private ImageView new_shop_detail;

        private DesHolder(View view) {
            this.new_shop_detail = (ImageView) view.findViewById(R.id.new_shop_detail);
        }

        /**
         * Reuses the holder from the view's tag or creates and tags one, so the view lookup
         * happens only once per inflated row.
         */
        public static DesHolder getHolder(View view) {
            DesHolder holder = (DesHolder) view.getTag();
            if (holder == null) {
                holder = new DesHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }
}
