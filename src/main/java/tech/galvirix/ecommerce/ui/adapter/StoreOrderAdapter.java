/*
 * Binds a user's store order rows and routes their two actions back to the owning list fragment.
 * lpgetView fills the shop picture, name, date, activity name and discount text from the
 * EcommerceOrderObj at that position. It shows the comment button only for orders whose
 * commentStatus is "0". initEvent then sets both click listeners again on every bind, so a
 * recycled row always acts on the order it currently shows. Deleting is handed to the fragment,
 * and commenting opens StoreEvaluationEditActivity for a result through the fragment.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.EcommerceOrderObj;
import tech.galvirix.ecommerce.ui.activity.StoreEvaluationEditActivity;
import tech.galvirix.ecommerce.ui.fragment.StoreOrderListFragment;

public class StoreOrderAdapter extends LKBaseAdapter<EcommerceOrderObj>{

    /**
     * Receives delete requests and starts the review screen, so the result is delivered to this
     * fragment rather than to the activity.
     */
    private StoreOrderListFragment mStoreOrderListFragment;

    public StoreOrderAdapter(ArrayList<EcommerceOrderObj> objList, Activity activity, StoreOrderListFragment storeOrderListFragment) {
        super(objList, activity);
        mStoreOrderListFragment = storeOrderListFragment;
    }

    @Override protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (null == convertView){
            convertView = View.inflate(mActivity, R.layout.adapter_store_order, null);
        }
        final EcommerceOrderObj obj = mObjList.get(position);
        VideoHolder holder = VideoHolder.getHolder(convertView);
        holder.tv_discountsMoney.setText(obj.activityDiscountsMoneyDisplay);
        UImage.getInstance().load(mActivity, obj.shopPicture, R.mipmap.icon_default_5_4, holder.iv_shopPicture);
        holder.tv_shopName.setText(obj.shopName);
        // createDate is shown exactly as the order object holds it, with no formatting here.
        holder.tv_createDate.setText(obj.createDate);
        holder.tv_activityName.setText(obj.activityName);

        // TextUtils.equals is false for a null status, so an order without one hides the button.
        // Setting visibility in both cases resets recycled rows.
        holder.tv_commentOrder.setVisibility(TextUtils.equals("0",obj.commentStatus)?View.VISIBLE:View.GONE);

        initEvent(holder.tv_deleteOrder, holder.tv_commentOrder, obj);

        return convertView;
    }

    /**
     * The order is captured as final so each listener acts on the order bound at the time of this
     * call, not on whatever the row showed earlier.
     */
    private void initEvent(TextView tv_deleteOrder, TextView tv_commentOrder, final EcommerceOrderObj ecommerceOrderObj) {
        tv_deleteOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStoreOrderListFragment.deleteOrderEvent(ecommerceOrderObj);
            }
        });

        tv_commentOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order is passed under the "M_OBJ" key; putExtra with an object only compiles
                // if EcommerceOrderObj is Serializable or Parcelable. Starting from the fragment
                // with request code 1001 sends the result to that fragment's onActivityResult.
                Intent intent = new Intent(mActivity, StoreEvaluationEditActivity.class);
                intent.putExtra("M_OBJ", ecommerceOrderObj);
                mStoreOrderListFragment.startActivityForResult(intent, 1001);
            }
        });
    }

    /**
     * Holds the row's views in the row's tag so lookups happen once per inflated row; getHolder
     * creates the holder on first use and returns the stored one after that.
     */
    static class VideoHolder {
        private TextView tv_discountsMoney;
        private ImageView iv_shopPicture;
        private TextView tv_shopName;
        private TextView tv_createDate;
        private TextView tv_activityName;
        private TextView tv_deleteOrder;
        private TextView tv_commentOrder;

        private VideoHolder(View convertView) {
            tv_discountsMoney = (TextView) convertView.findViewById(R.id.tv_discountsMoney);
            iv_shopPicture = (ImageView) convertView.findViewById(R.id.iv_shopPicture);
            tv_shopName = (TextView) convertView.findViewById(R.id.tv_shopName);
            tv_createDate = (TextView) convertView.findViewById(R.id.tv_createDate);
            tv_activityName = (TextView) convertView.findViewById(R.id.tv_activityName);
            tv_deleteOrder = (TextView) convertView.findViewById(R.id.tv_deleteOrder);
            tv_commentOrder = (TextView) convertView.findViewById(R.id.tv_commentOrder);
        }

        public static VideoHolder getHolder(View convertView) {
            VideoHolder tag = (VideoHolder) convertView.getTag();
            if (tag == null) {
                tag = new VideoHolder(convertView);
                convertView.setTag(tag);
            }
            return tag;
        }
    }
}
