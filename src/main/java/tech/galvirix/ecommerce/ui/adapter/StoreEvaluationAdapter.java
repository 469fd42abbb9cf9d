/*
 * Binds store review rows that can also show the shop and activity the review belongs to.
 * lpgetView reuses a recycled row and takes its VideoHolder from the row's tag, creating one if it
 * is missing. It fills the row from the StoreEvaluationObj at that position: up to three pictures,
 * an optional shop block, avatar, name, score, time, text and star visibility. initTopImg rebuilds
 * the picture strip on every bind and sizes the thumbnails by how many pictures there are.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.StoreEvaluationObj;

public class StoreEvaluationAdapter extends LKBaseAdapter<StoreEvaluationObj>{


    public StoreEvaluationAdapter(ArrayList<StoreEvaluationObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (null == convertView){
            convertView = View.inflate(mActivity, R.layout.item_store_evaliation, null);
        }
        VideoHolder holder = VideoHolder.getHolder(convertView);
        StoreEvaluationObj obj = mObjList.get(position);
       String pictures = obj.pictures;
       // pictures is a comma-separated URL list, cut here to its first three entries. That keeps
       // initTopImg within the one-to-three cases it sizes. The picture list itself is shown or
       // hidden, so a review without pictures collapses it even on a recycled row.
       if (pictures != null && !TextUtils.isEmpty(pictures)){
           holder.ll_commentPicList.setVisibility(View.VISIBLE);
           List<String> pictureList = Arrays.asList(pictures.split(","));
           ArrayList<String> topPics = new ArrayList<>();
           for (int i = 0; i < pictureList.size(); i++) {
               if (i < 3){
                   topPics.add(pictureList.get(i));
               }
           }
           initTopImg(holder.ll_commentPicList, topPics);

       }else {
           holder.ll_commentPicList.setVisibility(View.GONE);
       }
        // The shop block appears only when activityId is non-null. Otherwise it is hidden, and its
        // views are not cleared, so they keep whatever a recycled row last held.
        if(obj.activityId != null){
            holder.rl_storeGoods.setVisibility(View.VISIBLE);
            UImage.getInstance().load(mActivity, obj.shopPicture, R.mipmap.icon_default_1_1, holder.iv_storeGoods);
            holder.tv_storeTitle.setText(obj.shopName);
            holder.tv_storeSpe.setText(obj.activityName);
        }else {
            holder.rl_storeGoods.setVisibility(View.GONE);
        }
        UImage.getInstance().load(mActivity, obj.largeImg, R.mipmap.default_user_avatar, holder.lkc_comment_avatar);
        holder.tv_goodsCommentName.setText(obj.nickName);
        holder.tv_shopScore.setText(obj.score + "分");
        // A new formatter is built on each bind and uses the device's default locale and time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String commentTime = format.format(new Date(obj.createDate));
        holder.tv_goodsCommentTime.setText(commentTime);
        holder.tv_goodsCommentContent.setText(obj.content);

        // Only exact whole scores from 1.0 to 5.0 show stars. Stars beyond the score are
        // hidden (GONE) rather than drawn as empty stars.
        if (obj.score == 1.0){
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.GONE);
            holder.star3.setVisibility(View.GONE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
        }else if (obj.score == 2.0){
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.VISIBLE);
            holder.star3.setVisibility(View.GONE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
        }else if (obj.score == 3.0){
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.VISIBLE);
            holder.star3.setVisibility(View.VISIBLE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
        }else if (obj.score == 4.0){
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.VISIBLE);
            holder.star3.setVisibility(View.VISIBLE);
            holder.star4.setVisibility(View.VISIBLE);
            holder.star5.setVisibility(View.GONE);
        }else if (obj.score == 5.0){
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.VISIBLE);
            holder.star3.setVisibility(View.VISIBLE);
            holder.star4.setVisibility(View.VISIBLE);
            holder.star5.setVisibility(View.VISIBLE);
        }else {
            holder.star1.setVisibility(View.GONE);
            holder.star2.setVisibility(View.GONE);
            holder.star3.setVisibility(View.GONE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views in its tag so lookups run once per inflated row. This includes
     * the shop block views, which are filled only when the review has an activity.
     */
    static class VideoHolder {
        private UImageView lkc_comment_avatar;
        private TextView tv_goodsCommentName;
        private TextView tv_goodsCommentTime;
        private TextView tv_shopScore;
        private TextView tv_goodsCommentContent;
        private   LinearLayout ll_commentPicList;
        private   ImageView star1, star2, star3, star4, star5;
        private TextView tv_storeTitle;
        private TextView tv_storeSpe;
        private RelativeLayout rl_storeGoods;
        private ImageView iv_storeGoods;

        private VideoHolder(View convertView) {
            lkc_comment_avatar = (UImageView) convertView.findViewById(R.id.lkc_comment_avatar);
            tv_goodsCommentName = (TextView) convertView.findViewById(R.id.tv_goodsCommentName);
            tv_goodsCommentTime = (TextView) convertView.findViewById(R.id.tv_goodsCommentTime);
            tv_shopScore = (TextView) convertView.findViewById(R.id.tv_shopScore);
            tv_goodsCommentContent = (TextView) convertView.findViewById(R.id.tv_goodsCommentContent);
            tv_storeTitle = (TextView) convertView.findViewById(R.id.tv_storeTitle);
            tv_storeSpe = (TextView) convertView.findViewById(R.id.tv_storeSpe);
            rl_storeGoods = (RelativeLayout) convertView.findViewById(R.id.rl_storeGoods);
            iv_storeGoods = (ImageView) convertView.findViewById(R.id.iv_storeGoods);
            ll_commentPicList = (LinearLayout) convertView.findViewById(R.id.ll_commentPicList);
            star1 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar1);
            star2 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar2);
            star3 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar3);
            star4 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar4);
            star5 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar5);
        }

        /**
         * The first bind of a row creates the holder and stores it as the tag. Later binds read it
         * back, and any existing tag is assumed to be this type.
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
     * Thumbnail size depends on the count, and each thumbnail has a 12dp right gap. One picture
     * gets (screen − 82dp) / 2, two pictures get (screen − 82dp) / 2 each, and three get (screen −
     * 94dp) / 3 each. On a 1080px screen at density 3 that is 834 / 2 = 417px for one or two
     * pictures, and (1080 − 282) / 3 = 266px for three.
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
        final int oneWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(82)) / 2;
        final int twoWidth =  UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(82);
        final int threeWidth =  UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(94);
        // A list longer than three matches no size branch below, so its thumbnails would keep the
        // default params from addView. lpgetView's three-picture cap keeps every call inside the
        // handled cases.
        for (int index = 0; index < mTopPicList.size(); index++) {
            final ImageView view = new ImageView(mActivity);
            ll_commentPicList.addView(view);//获取布局参数
            // The params exist only after addView, because the LinearLayout then supplies its
            // default LinearLayout.LayoutParams; the cast relies on that.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();

            if (mTopPicList.size() == 1){
                layoutParams.width = oneWidth/mTopPicList.size();
                layoutParams.height = oneWidth/mTopPicList.size();
                layoutParams.setMargins(0,0,UScreenUtil.dp2px(12),0);
                // The container is set to full width and exactly one thumbnail tall, so the strip
                // stays a single row. It is set again on each pass with the same value.
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutParams.height);
                layoutParams2.setMargins(0,0,0,0);
                ll_commentPicList.setLayoutParams(layoutParams2);
            }else if (mTopPicList.size() == 2){
                layoutParams.width = twoWidth / mTopPicList.size();
                layoutParams.height = twoWidth / mTopPicList.size();
                layoutParams.setMargins(0,0,UScreenUtil.dp2px(12),0);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutParams.height);
                layoutParams2.setMargins(0,0,0,0);
                ll_commentPicList.setLayoutParams(layoutParams2);
            }else if (mTopPicList.size() == 3){
                layoutParams.width = threeWidth / mTopPicList.size();
                layoutParams.height = threeWidth / mTopPicList.size();
                layoutParams.setMargins(0,0,UScreenUtil.dp2px(12),0);

                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutParams.height);
                layoutParams2.setMargins(0,0,0,0);
                ll_commentPicList.setLayoutParams(layoutParams2);
            }

            view.setLayoutParams(layoutParams);
            UImage.getInstance().load(mActivity, mTopPicList.get(index), R.mipmap.icon_default_1_1, view);
            // Each view's id is the picture's index in the list, so ids run from 0 to at most 2.
            view.setId(index);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
