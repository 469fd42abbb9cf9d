/*
 * Lists the privileges of a MyLevelBean. Each PowerDOList entry fills an item_my_right row with
 * its name and an icon loaded from powerImage, with icon_default_1_1 passed as the default
 * resource.
 */
package tech.galvirix.mine.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;

import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.MyLevelBean;

public class MyRightsAdapter extends ZOOBaseAdapter<MyLevelBean.PowerDOList> {


    public MyRightsAdapter(Context context, ArrayList<MyLevelBean.PowerDOList> objList) {
        super(context, objList, R.layout.item_my_right);
    }

    @Override
    public void convert(ViewHolder holder, MyLevelBean.PowerDOList item) {

        holder.setValueById(R.id.tv_name, item.powerName);

        UImage.getInstance().load(mContext,
                item.powerImage,
                R.mipmap.icon_default_1_1,
                (ImageView) holder.getViewById(R.id.iv_icon));
    }
}
