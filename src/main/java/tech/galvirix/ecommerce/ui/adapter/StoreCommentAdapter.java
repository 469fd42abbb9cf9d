/*
 * Binds store review rows for a list. Each row shows the reviewer's avatar, name, score, time and
 * text, up to three review pictures, and five star icons filled according to the rounded score.
 * lpgetView reuses a recycled row when it gets one, fetches or creates the VideoHolder kept in the
 * row's tag, and fills every view from the StoreEvaluationObj at that position. Picture thumbnails
 * are rebuilt on each bind by initTopImg, which clears the picture container and adds one square
 * ImageView per URL.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.StoreEvaluationObj;

public class StoreCommentAdapter extends LKBaseAdapter<StoreEvaluationObj>{


    public StoreCommentAdapter(ArrayList<StoreEvaluationObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (null == convertView){
            convertView = View.inflate(mActivity, R.layout.adapter_store_evaluation, null);
        }
        VideoHolder holder = VideoHolder.getHolder(convertView);
        StoreEvaluationObj obj = mObjList.get(position);
        String pictures = obj.pictures;
        // pictures holds comma-separated image URLs and only the first three are kept, so
        // "a,b,c,d" becomes [a, b, c]. Both branches set the wrapper's visibility, so a recycled
        // row never keeps the previous review's picture area.
        if (pictures != null && !TextUtils.isEmpty(pictures)){
            holder.ll_showPicView.setVisibility(View.VISIBLE);
            List<String> pictureList = Arrays.asList(pictures.split(","));
            ArrayList<String> topPics = new ArrayList<>();
            for (int i = 0; i < pictureList.size(); i++) {
                if (i < 3){
                    topPics.add(pictureList.get(i));
                }
            }
            initTopImg(holder.ll_commentPicList, topPics);

        }else {
            holder.ll_showPicView.setVisibility(View.GONE);
        }
        ULog.INSTANCE.e("头像........" + obj.largeImg);
        UImage.getInstance().load(mActivity, obj.largeImg, R.mipmap.default_user_avatar, holder.lkc_lsdi_avatar);
        holder.tv_goodsCommentName.setText(obj.nickName);
        holder.tv_shopScore.setText(obj.score + "分");
        // A new formatter is built on each bind and uses the device's default locale and time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String commentTime = format.format(new Date(obj.createDate));
        holder.tv_goodsCommentTime.setText(commentTime);
        holder.tv_goodsCommentContent.setText(obj.content);

        // DecimalFormat("0") rounds the score to a whole number using its default half-even
        // rounding, so 3.6 becomes 4 and 2.5 becomes 2. Stars up to that count get the filled icon
        // and the rest get the default icon. Because every star is set each time, a recycled row
        // does not keep the previous review's stars.
        int starCount = Integer.parseInt(new DecimalFormat("0").format(obj.score));
        holder.star1.setImageResource(starCount >= 1 ? R.mipmap.icon_shop_discount_star : R.mipmap.icon_shop_discount_star_def);
        holder.star2.setImageResource(starCount >= 2 ? R.mipmap.icon_shop_discount_star : R.mipmap.icon_shop_discount_star_def);
        holder.star3.setImageResource(starCount >= 3 ? R.mipmap.icon_shop_discount_star : R.mipmap.icon_shop_discount_star_def);
        holder.star4.setImageResource(starCount >= 4 ? R.mipmap.icon_shop_discount_star : R.mipmap.icon_shop_discount_star_def);
        holder.star5.setImageResource(starCount >= 5 ? R.mipmap.icon_shop_discount_star : R.mipmap.icon_shop_discount_star_def);
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row. The name, time and
     * content fields are looked up by the coupon-named ids in adapter_store_evaluation.
     */
    static class VideoHolder {
        private UImageView lkc_lsdi_avatar;
        private TextView tv_goodsCommentName;
        private TextView tv_goodsCommentTime;
        private TextView tv_shopScore;
        private TextView tv_goodsCommentContent;
        private   LinearLayout ll_commentPicList;
        private   LinearLayout ll_showPicView;
        private   ImageView star1, star2, star3, star4, star5;

        private VideoHolder(View convertView) {
            lkc_lsdi_avatar = (UImageView) convertView.findViewById(R.id.lkc_lsdi_avatar);
            tv_goodsCommentName = (TextView) convertView.findViewById(R.id.tv_shop_coupon_name);
            tv_goodsCommentTime = (TextView) convertView.findViewById(R.id.tv_shop_coupon_time);
            tv_shopScore = (TextView) convertView.findViewById(R.id.tv_commentScore);
            tv_goodsCommentContent = (TextView) convertView.findViewById(R.id.tv_shopCouponContent);
            ll_commentPicList = (LinearLayout) convertView.findViewById(R.id.ll_commentPicList);
            ll_showPicView = (LinearLayout) convertView.findViewById(R.id.ll_showPicView);
            star1 = (ImageView) convertView.findViewById(R.id.iv_shopStar1);
            star2 = (ImageView) convertView.findViewById(R.id.iv_shopStar2);
            star3 = (ImageView) convertView.findViewById(R.id.iv_shopStar3);
            star4 = (ImageView) convertView.findViewById(R.id.iv_shopStar4);
            star5 = (ImageView) convertView.findViewById(R.id.iv_shopStar5);
        }

        /**
         * Returns the holder stored as the row's tag, and creates and attaches one the first time
         * a row is seen. Any tag already on the view is assumed to be a VideoHolder.
         */
        public static VideoHolder getHolder(View convertView) {
            VideoHolder tag = (VideoHolder) convertView.getTag();
            if (tag == null) {
                tag = new VideoHolder(convertView);
                convertView.setTag(tag);
            }
            return tag;
        }
    }

    /**
     * The thumbnails split the screen width minus 90dp into thirds, each with a 10dp right gap. On
     * a 1080px screen at density 3 that is 1080 − 270 = 810, so each image is 270px square. The
     * container gets full width and a height equal to one thumbnail, so the strip is exactly one
     * row tall.
     */
    private void initTopImg(LinearLayout ll_commentPicList, final List<String> mTopPicList) {
        ll_commentPicList.removeAllViews();
        if (ll_commentPicList == null || mTopPicList == null){
            return;
        }
        if (mTopPicList.size() == 0){
            return;
        }
        ll_commentPicList.removeAllViews();
        final int picWidth = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(90);
        for (int index = 0; index < mTopPicList.size(); index++) {
            //控件
            final ImageView view = new ImageView(mActivity);
            ll_commentPicList.addView(view);
            //获取布局参数
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = layoutParams.height = picWidth / 3;
            layoutParams.setMargins(0,0, UScreenUtil.dp2px(10), 0);

            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutParams.height);
            layoutParams2.setMargins(0,0,0,0);
            ll_commentPicList.setLayoutParams(layoutParams2);

            //设置新的布局参数
            view.setLayoutParams(layoutParams);
            UImage.getInstance().load(mActivity, mTopPicList.get(index), R.mipmap.icon_default_1_1, view);
            // Each thumbnail gets its index in the strip as its id, so the ids run from 0 to 2.
            view.setId(index);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
