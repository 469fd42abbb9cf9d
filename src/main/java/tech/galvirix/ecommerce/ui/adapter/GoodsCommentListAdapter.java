/*
 * Binds product review rows: the reviewer's avatar and name, a formatted time, the review text, a
 * star count from zero to five, and up to three review pictures. lpgetView reuses or inflates a
 * row, gets the holder cached in its tag, and hands off to initViewEvent, which reads the review
 * at that position and sets each part. The star count comes from starPoint, which turns the raw
 * score into one of the strings 0.0 to 5.0 that the star branches match. initTopImg rebuilds the
 * pictures as fresh ImageViews sized from the screen width, and tapping one opens
 * GoodsCommentImageDisplayActivity at that picture.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsCommentObj;
import tech.galvirix.ecommerce.ui.activity.GoodsCommentImageDisplayActivity;

/**
 * 商品评价适配器
 */
public class GoodsCommentListAdapter extends LKBaseAdapter<GoodsCommentObj> {
    public GoodsCommentListAdapter(ArrayList<GoodsCommentObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_goods_comment_item, null);
        }
        VideoHolder viewHolder = VideoHolder.getHolder(convertView);
        // All per-row data binding happens in initViewEvent, so convertView is returned already
        // filled.
        initViewEvent(position, viewHolder);
        return convertView;
    }

    private void initViewEvent(int position,VideoHolder viewHolder) {
        GoodsCommentObj mColumnChildObj= mObjList.get(position);
        // The avatar path goes through BusinessComponentOperate.initImageUrl before loading, with
        // the default avatar as the placeholder.
        UImage.getInstance().load(mActivity, BusinessComponentOperate.getInstance().initImageUrl(mColumnChildObj.avatar), R.mipmap.default_user_avatar,viewHolder.lkc_comment_avatar);
        // Only the exact string "true" hides the author as ***; null or any other value shows the
        // nickname.
        if (TextUtils.equals(mColumnChildObj.author_is_hide,"true")){
            viewHolder.tv_goodsCommentName.setText("***");
        }else {
            viewHolder.tv_goodsCommentName.setText(mColumnChildObj.nickname);
        }
        ULog.INSTANCE.e("=asdfasfasfd======"+mColumnChildObj.time);
        // A 10-character time is taken as seconds and turned into milliseconds by appending three
        // zeros. The review object itself is changed, so on a later bind the value is 13
        // characters long and is not extended again.
        if(!TextUtils.isEmpty(mColumnChildObj.time) && mColumnChildObj.time.length() == 10){
            mColumnChildObj.time = mColumnChildObj.time  + "000";
        }
        // An empty or null time clears the text. Otherwise the value must be a number string for
        // Long.valueOf, which throws NumberFormatException on anything else.
        if (TextUtils.isEmpty(mColumnChildObj.time)) {
            viewHolder.tv_goodsCommentTime.setText("");
        } else {
            viewHolder.tv_goodsCommentTime.setText(UTimeUtil.formatTime("yyyy-MM-dd HH:mm", Long.valueOf(mColumnChildObj.time)));
        }
        viewHolder.tv_goodsCommentContent.setText(mColumnChildObj.comment);

        // The score is rounded down to a whole star count from 0 to 5 and matched on the strings
        // "0.0" to "5.0", and each branch sets all five stars.
        String goodsPoint = starPoint(mColumnChildObj.goods_point);
        if (TextUtils.equals(goodsPoint,"0.0")){
            viewHolder.iv_goodsCommentStar1.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar2.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar3.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar4.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar5.setVisibility(View.GONE);
        }
        if (TextUtils.equals(goodsPoint,"1.0")){
            viewHolder.iv_goodsCommentStar1.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar2.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar3.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar4.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar5.setVisibility(View.GONE);
        }
        if (TextUtils.equals(goodsPoint,"2.0")){
            viewHolder.iv_goodsCommentStar1.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar2.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar3.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar4.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar5.setVisibility(View.GONE);
        }
        if (TextUtils.equals(goodsPoint,"3.0")){
            viewHolder.iv_goodsCommentStar1.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar2.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar3.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar4.setVisibility(View.GONE);
            viewHolder.iv_goodsCommentStar5.setVisibility(View.GONE);
        }
        if (TextUtils.equals(goodsPoint,"4.0")){
            viewHolder.iv_goodsCommentStar1.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar2.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar3.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar4.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar5.setVisibility(View.GONE);
        }
        if (TextUtils.equals(goodsPoint,"5.0")){
            viewHolder.iv_goodsCommentStar1.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar2.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar3.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar4.setVisibility(View.VISIBLE);
            viewHolder.iv_goodsCommentStar5.setVisibility(View.VISIBLE);
        }

        // Only the first three pictures are copied, since initTopImg sizes rows for one, two or
        // three images; a review with five pictures shows its first three.
        ArrayList<String> comment_pic = new ArrayList<String>();
        if (mColumnChildObj.comment_pic!=null&&mColumnChildObj.comment_pic.size()>0){
            for (int i=0;i<mColumnChildObj.comment_pic.size();i++){
                if (i<3){
                    comment_pic.add(mColumnChildObj.comment_pic.get(i));
                }
            }
            viewHolder.ll_showPicView.setVisibility(View.VISIBLE);
            initTopImg(viewHolder.ll_showPicView, viewHolder.ll_commentPicList,comment_pic);
        }else{
            // A null or empty picture list hides the whole picture area, so a reused row does not
            // show the previous review's pictures.
            viewHolder.ll_showPicView.setVisibility(View.GONE);
        }
    }
    /**
     * Parses the score, rounds it down and clamps it to 0 through 5, then returns it as a float
     * string: "3.7" gives "3.0", "7" gives "5.0" and "-2" gives "0.0". A null or non-numeric score
     * throws inside the try and returns "0.0", which hides all five stars.
     */
    private static String starPoint(String point) {
        try {
            float value = Float.parseFloat(point);
            return String.valueOf((float) Math.max(0, Math.min(5, Math.floor(value))));
        } catch (Exception e) {
            return "0.0";
        }
    }

    /**
     * 评论图片
     */
    private void initTopImg(LinearLayout ll_showPicView, LinearLayout ll_commentPicList, final ArrayList<String> topPicList) {
        // Nothing is drawn when the container or list is missing or the list is empty;
        // initViewEvent only calls this with a non-empty list.
        if (ll_commentPicList == null || topPicList == null || topPicList.isEmpty()) {
            return;
        }
        ll_showPicView.setVisibility(View.VISIBLE);
        // Old pictures are removed first, because the row may be reused from another review.
        ll_commentPicList.removeAllViews();
        // Picture widths in pixels: one picture gets half of the screen width less 82dp, two share
        // the screen width less 82dp, and three share the screen width less 94dp. On a 1080px
        // screen where dp2px(82) is 246 and dp2px(94) is 282, one picture is 417px, each of two is
        // 417px and each of three is 266px.
        int singlepic = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(82)) / 2;
        int twopic = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(82);
        int threepic = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(94);
        for (int i = 0; i < topPicList.size(); i++) {
            ImageView imageView = new ImageView(mActivity);
            ll_commentPicList.addView(imageView);
            // After addView the parent has attached default LinearLayout parameters, so this cast
            // holds and the sizes below change those parameters.
            LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Each picture is square with a 12dp right margin. The list container's height is set
            // to that picture size so the row fits the pictures exactly, and the container
            // parameters are rebuilt on each loop pass with the same values.
            if (topPicList.size() == 1) {
                lParams.width = singlepic / topPicList.size();
                lParams.height = singlepic / topPicList.size();
                lParams.setMargins(0, 0, UScreenUtil.dp2px(12), 0);
                LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lParams.height);
                lParams2.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(lParams2);
            } else if (topPicList.size() == 2) {
                lParams.width = twopic / topPicList.size();
                lParams.height = twopic / topPicList.size();
                lParams.setMargins(0, 0, UScreenUtil.dp2px(12), 0);
                LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lParams.height);
                lParams2.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(lParams2);
            } else if (topPicList.size() == 3) {
                lParams.width = threepic / topPicList.size();
                lParams.height = threepic / topPicList.size();
                lParams.setMargins(0, 0, UScreenUtil.dp2px(12), 0);
                LinearLayout.LayoutParams lParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, lParams.height);
                lParams2.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(lParams2);
            }
            imageView.setLayoutParams(lParams);
            UImage.getInstance().load(mActivity, BusinessComponentOperate.getInstance().initImageUrl(topPicList.get(i)), R.mipmap.icon_default_1_1, imageView);
            // The index is copied into a final local so the click listener opens the viewer at the
            // picture that was tapped.
            final int finalI = i;
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, GoodsCommentImageDisplayActivity.class);
                    // The viewer gets the list of up to three paths before initImageUrl
                    // conversion, plus the tapped index.
                    intent.putExtra("UrlsLogo", topPicList);
                    intent.putExtra("CurrentPositionLogo", finalI);
                    mActivity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Views of one review row, looked up once when the holder is built.
     */
    static class VideoHolder {
        private UImageView lkc_comment_avatar;//头像
        private TextView tv_goodsCommentName;//昵称
        private TextView tv_goodsCommentTime;//时间
        private TextView tv_goodsCommentContent;//内容

        private ImageView iv_goodsCommentStar1;
        private ImageView iv_goodsCommentStar2;
        private ImageView iv_goodsCommentStar3;
        private ImageView iv_goodsCommentStar4;
        private ImageView iv_goodsCommentStar5;

        private LinearLayout ll_showPicView;
        private LinearLayout ll_commentPicList;

        private VideoHolder(View convertView) {
            lkc_comment_avatar = (UImageView) convertView.findViewById(R.id.lkc_comment_avatar);//头像
            tv_goodsCommentName = (TextView) convertView.findViewById(R.id.tv_goodsCommentName);//昵称
            tv_goodsCommentTime = (TextView) convertView.findViewById(R.id.tv_goodsCommentTime);//时间
            tv_goodsCommentContent = (TextView) convertView.findViewById(R.id.tv_goodsCommentContent);//内容

            iv_goodsCommentStar1 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar1);
            iv_goodsCommentStar2 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar2);
            iv_goodsCommentStar3 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar3);
            iv_goodsCommentStar4 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar4);
            iv_goodsCommentStar5 = (ImageView) convertView.findViewById(R.id.iv_goodsCommentStar5);

            ll_showPicView = (LinearLayout) convertView.findViewById(R.id.ll_showPicView);
            ll_commentPicList = (LinearLayout) convertView.findViewById(R.id.ll_commentPicList);
        }

        /**
         * Returns the holder cached in the row tag, making and storing it for a newly inflated
         * row.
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
