/*
 * Binds coupon records to list rows: each row shows the amount, a threshold label, a scope label,
 * a validity range and a button whose look and text follow the coupon's flag. Row views are
 * recycled, and their child views are cached in a holder kept in the view's tag. Tapping the
 * button of a claimable coupon (flag 0) restyles it as claimed and posts a message carrying
 * cpns_id to the Handler passed into the constructor. The owner of that Handler does whatever
 * follows the claim.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsCouponObj;

public class GoodsCouponAdapter extends LKBaseAdapter<GoodsCouponObj> {
    /**
     * Receives the claim messages posted from row buttons; it must be non-null, since onClick
     * calls obtainMessage on it.
     */
    private Handler mHandler;
    public GoodsCouponAdapter(ArrayList<GoodsCouponObj> objList, Activity activity,Handler handler) {
        super(objList, activity);
        this.mHandler = handler;
    }

    @Override
    protected View lpgetView(final int position, View convertView, final ViewGroup parent) {
        if(convertView == null){
            //导入布局并赋值给convertview
            convertView = View.inflate(mActivity, R.layout.adapter_goods_coupon2,null);
        }
        final GoodsCouponObj discountStoreObj = mObjList.get(position);
        CouponHolder holder = CouponHolder.getHolder(convertView);
        // total_amount is shown as given, conditions is formatted into the threshold label, and an
        // empty or null type_name falls back to a fixed scope label.
        holder.tv_couponDiscountNum.setText((discountStoreObj.total_amount));
        holder.tv_couponDiscountTxt.setText(String.format(Locale.CHINA,"满%s使用",discountStoreObj.conditions));
        holder.tv_goodsCouponScope.setText(TextUtils.isEmpty(discountStoreObj.type_name) ? "适用于部分商品":discountStoreObj.type_name);
        // from_time and end_time must be numeric strings, or Long.valueOf throws
        // NumberFormatException; both are formatted as yyyy.MM.dd and joined with a dash into the
        // validity label.
        String from_time_value = UTimeUtil.getTimeStr(Long.valueOf(discountStoreObj.from_time), "yyyy.MM.dd");
        String end_time_value = UTimeUtil.getTimeStr(Long.valueOf(discountStoreObj.end_time), "yyyy.MM.dd");
        holder.tv_goodsCouponTime.setText(String.format(Locale.CHINA,"%s-%s过期",from_time_value,end_time_value));
        // Restores the background captured when the holder was built, because a recycled row may
        // still carry the background set by an earlier click on another coupon.
        holder.tv_goodsCouponBtn.setBackgroundDrawable(holder.btnBackground);
        //判断优惠券状态  0:可领取 1：已领取 其他：已过期
        if(discountStoreObj.flag == 1){
            holder.iv_goods_coupon.setBackgroundResource(R.mipmap.img_yhq_ysy);
            holder.tv_goodsCouponBtn.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
            holder.tv_goodsCouponBtn.setText("已领取");
        }else if(discountStoreObj.flag == 0){
            holder.iv_goods_coupon.setBackgroundResource(R.mipmap.img_yhq_wsy);
            holder.tv_goodsCouponBtn.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
            holder.tv_goodsCouponBtn.setText("领取");

        }else{
            holder.iv_goods_coupon.setBackgroundResource(R.mipmap.img_yhq_ysy);
            holder.tv_goodsCouponBtn.setTextColor(mActivity.getResources().getColor(R.color.color_FFFFFF));
            holder.tv_goodsCouponBtn.setText("已过期");
        }
        // A new listener replaces the previous one on every bind, so it always refers to this
        // position's coupon and holder. Only flag 0 reacts: the button is restyled in place and
        // the message is sent, while taps in the other states do nothing. The flag itself is not
        // changed here.
        holder.tv_goodsCouponBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(discountStoreObj.flag == 0){
                    holder.tv_goodsCouponBtn.setBackgroundResource(R.drawable.m_shape_corners_12_solid_00000_stroke_1_ff6a00);
                    holder.tv_goodsCouponBtn.setTextColor(mActivity.getResources().getColor(R.color.color_FF8D68));
                    holder.tv_goodsCouponBtn.setText("已领取");
                    // obtainMessage takes a Message from the handler's pool; what is set to 110
                    // and obj to the coupon's cpns_id before it is queued.
                    Message message = mHandler.obtainMessage();
                    message.what = 110;
                    message.obj = discountStoreObj.cpns_id;
                    mHandler.sendMessage(message);
                }
            }
        });
        return convertView;
    }




    static class CouponHolder{
        private ImageView iv_goods_coupon;
        private TextView tv_couponDiscountNum;
        private TextView tv_couponDiscountTxt;
        private TextView tv_goodsCouponScope;
        private TextView tv_goodsCouponTime;
        private TextView tv_goodsCouponBtn;
        private Drawable btnBackground;

        private CouponHolder(View view) {
            this.iv_goods_coupon = (ImageView) view.findViewById(R.id.iv_goods_coupon);
            this.tv_couponDiscountNum = (TextView) view.findViewById(R.id.tv_couponDiscountNum);
            this.tv_couponDiscountTxt = (TextView) view.findViewById(R.id.tv_couponDiscountTxt);
            this.tv_goodsCouponScope = (TextView) view.findViewById(R.id.tv_goodsCouponScope);
            this.tv_goodsCouponTime = (TextView) view.findViewById(R.id.tv_goodsCouponTime);
            this.tv_goodsCouponBtn = (TextView) view.findViewById(R.id.tv_goodsCouponBtn);
            this.btnBackground = this.tv_goodsCouponBtn.getBackground();
        }

        /**
         * Returns the holder stored in the view's tag, creating and tagging one on first use, so
         * findViewById runs only once for each newly inflated row.
         */
        public static CouponHolder getHolder(View view) {
            CouponHolder holder = (CouponHolder) view.getTag();
            if (holder == null) {
                holder = new CouponHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

}
