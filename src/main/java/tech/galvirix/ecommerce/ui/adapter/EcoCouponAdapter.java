/*
 * Fills coupon rows from the shared list, with one status flag passed at construction deciding the
 * background and button label of the rows. For each row, lpgetView sets the discount amount in a
 * condensed typeface, the spend threshold text, the scope text, and a validity period built from
 * two timestamps. It then picks the background and label by the flag and fixes the row height. The
 * holder cached in the row tag keeps view lookups to one per inflated row. Each bind rewrites the
 * amount, threshold, scope and period texts, so reused rows do not carry them over.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.EcoCouponObj;

public class EcoCouponAdapter extends LKBaseAdapter<EcoCouponObj> {
    /**
     * Status for the whole list; only "enable", "used" and "expired" are matched below.
     */
    private String flag;

    public EcoCouponAdapter(ArrayList<EcoCouponObj> objList, Activity activity, String flag) {
        super(objList, activity);
        this.flag = flag;
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_goods_coupon, null);
        }
        EcoCouponObj object = mObjList.get(position);
        VideoHolder mVideoHolder = VideoHolder.getHolder(convertView);
        mVideoHolder.tv_couponDiscountNum.setTypeface(MBoTuApplication.mDINCondensedTypeface);
        mVideoHolder.tv_couponDiscountNum.setText(object.total_amount);
        // The threshold is wrapped in a fixed phrase, so conditions 100 gives 满100使用.
        mVideoHolder.tv_couponDiscountTxt.setText(String.format(Locale.CHINA, "满%s使用", object.conditions));

        String type_name = object.type_name;
        // An empty type_name shows the generic "applies to some goods" text. A null type_name
        // clears the text.
        if (type_name != null) {
            mVideoHolder.tv_goodsCouponScope.setText(TextUtils.isEmpty(type_name) ? "适用于部分商品" : type_name);
        } else {
            mVideoHolder.tv_goodsCouponScope.setText("");
        }

        String from_time = object.from_time;
        String end_time = object.end_time;
        // The dates are only written when both ends are present; otherwise the text is cleared.
        if (from_time != null && end_time != null) {
            // A 10-character value is taken as seconds and gets three zeros appended to become
            // milliseconds, the unit passed to formatTime here. Any other length is passed through
            // unchanged.
            from_time = from_time.length() == 10 ? from_time + "000" : from_time;
            end_time = end_time.length() == 10 ? end_time + "000" : end_time;
            // Both values must be digit strings, since Long.parseLong throws NumberFormatException
            // otherwise.
            String start_time = UTimeUtil.formatTime("yyyy.MM.dd", Long.parseLong(from_time));
            String endTime = UTimeUtil.formatTime("yyyy.MM.dd", Long.parseLong(end_time));
            mVideoHolder.tv_goodsCouponTime.setText(String.format(Locale.CHINA, "%s-%s过期", start_time, endTime));
        } else {
            mVideoHolder.tv_goodsCouponTime.setText("");
        }
        // Each matched flag sets both the background and the button text. "used" and "expired"
        // share one background and differ only in the label.
        if (TextUtils.equals(flag, "enable")) {//未使用
            mVideoHolder.ll_root.setBackgroundResource(R.mipmap.img_yhq_wsy);
            mVideoHolder.tv_goodsCouponBtn.setText("立即\n使用");
        } else if (TextUtils.equals(flag, "used")) {
            mVideoHolder.ll_root.setBackgroundResource(R.mipmap.img_yhq_ysy);
            mVideoHolder.tv_goodsCouponBtn.setText("已使用");
        } else if (TextUtils.equals(flag, "expired")) {
            mVideoHolder.ll_root.setBackgroundResource(R.mipmap.img_yhq_ysy);
            mVideoHolder.tv_goodsCouponBtn.setText("已过期");
        }
        // A fixed row height of 140dp is applied on every bind with new LinearLayout parameters,
        // replacing whatever size the layout file gave ll_root.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UScreenUtil.dp2px(140));
        mVideoHolder.ll_root.setLayoutParams(params);
        return convertView;
    }

    static class VideoHolder {
        private LinearLayout ll_root;
        private TextView tv_couponDiscountNum;
        private TextView tv_couponDiscountTxt;
        private TextView tv_goodsCouponScope;
        private TextView tv_goodsCouponTime;
        private TextView tv_goodsCouponBtn;

        private VideoHolder(View convertView) {
            ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);

            tv_couponDiscountNum = (TextView) convertView.findViewById(R.id.tv_couponDiscountNum);
            tv_couponDiscountTxt = (TextView) convertView.findViewById(R.id.tv_couponDiscountTxt);
            tv_goodsCouponScope = (TextView) convertView.findViewById(R.id.tv_goodsCouponScope);
            tv_goodsCouponTime = (TextView) convertView.findViewById(R.id.tv_goodsCouponTime);
            tv_goodsCouponBtn = (TextView) convertView.findViewById(R.id.tv_goodsCouponBtn);
        }

        /**
         * Holder lookup through the row tag, created once per inflated row and reused on later
         * binds.
         */
        public static VideoHolder getHolder(View convertView) {
            VideoHolder mVideoHolder = (VideoHolder) convertView.getTag();
            if (mVideoHolder == null) {
                mVideoHolder = new VideoHolder(convertView);
                convertView.setTag(mVideoHolder);
            }
            return mVideoHolder;
        }
    }
}
