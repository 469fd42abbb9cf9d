/*
 * Renders a short preview of product comments: at most the first two GoodsCommentObj entries each
 * become an inflated row with avatar, name, time, text, star rating and optional pictures.
 * addCommentsDataView clears the container on every call before adding rows, so it can be called
 * again with fresh data. A row's pictures go through initTopImg, which sizes each image from the
 * screen width and the picture count and resizes the picture strip to match. The mTopPicList field
 * is overwritten for every row, so after a call it holds the last row's picture list.
 */
package tech.galvirix.ecommerce.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;

import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsCommentObj;

public class CommentDataView extends LinearLayout {

    /**
     * Kept from the constructor and used for inflating, image loading and creating the picture
     * views.
     */
    private Context mContext;

    private ArrayList<String> mTopPicList;
    /**
     * Holds one row per comment; it is emptied at the start of each addCommentsDataView call.
     */
    private LinearLayout comment_root_view;

    public CommentDataView(Context context) {
        this(context, null);
    }

    public CommentDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    /**
     * Runs from the constructor, so comment_root_view is set before any addCommentsDataView call.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_comment_data, null);
        comment_root_view = view.findViewById(R.id.comment_root_view);
        addView(view);
    }

    public void addCommentsDataView(final ArrayList<GoodsCommentObj> commentList) {
        // A null or empty list clears the rows of an earlier call and returns.
        if (commentList == null || commentList.size() <= 0) {
            comment_root_view.removeAllViews();
            return;
        }
        // Caps the preview at two rows: a list of 5 gives 2 rows, a list of 1 gives 1.
        int maxItemNum = commentList.size() > 2 ? 2 : commentList.size();
        comment_root_view.removeAllViews();
        for (int i = 0; i < maxItemNum; i++) {
            final GoodsCommentObj goodsCommentObj = commentList.get(i);
            // Each row is inflated without a parent and attached at the end of the loop, so rows
            // appear in list order.
            final View dataItem = LayoutInflater.from(getContext()).inflate(R.layout.adapter_goods_comment_item, null);
            UImageView commentAvatar = dataItem.findViewById(R.id.lkc_comment_avatar);
            TextView tv_name = dataItem.findViewById(R.id.tv_goodsCommentName);
            TextView tv_time = dataItem.findViewById(R.id.tv_goodsCommentTime);
            TextView tv_content = dataItem.findViewById(R.id.tv_goodsCommentContent);
            ImageView iv_star1 = dataItem.findViewById(R.id.iv_goodsCommentStar1);
            ImageView iv_star2 = dataItem.findViewById(R.id.iv_goodsCommentStar2);
            ImageView iv_star3 = dataItem.findViewById(R.id.iv_goodsCommentStar3);
            ImageView iv_star4 = dataItem.findViewById(R.id.iv_goodsCommentStar4);
            ImageView iv_star5 = dataItem.findViewById(R.id.iv_goodsCommentStar5);
            LinearLayout showPicView = dataItem.findViewById(R.id.ll_showPicView);
            LinearLayout ll_commentPicList = dataItem.findViewById(R.id.ll_commentPicList);
            UImage.getInstance().load(mContext, goodsCommentObj.avatar, R.mipmap.icon_default_1_1, commentAvatar);
            // Only the exact string "true" hides the author; any other value, null included, shows
            // the nickname.
            if (TextUtils.equals(goodsCommentObj.author_is_hide, "true")) {
                tv_name.setText("***");
            } else {
                tv_name.setText(goodsCommentObj.nickname);
            }

            // time is converted to a Long and formatted as year-month-day hour:minute.
            String commentTime = UTimeUtil.getTimeStr(Long.valueOf(goodsCommentObj.time), "yyyy-MM-dd HH:mm");
            tv_time.setText(commentTime);
            tv_content.setText(goodsCommentObj.comment);

            // Rows without pictures hide the whole picture block instead of leaving an empty
            // strip.
            mTopPicList = goodsCommentObj.comment_pic;
            if (mTopPicList != null && mTopPicList.size() > 0) {
                showPicView.setVisibility(View.VISIBLE);
                initTopImg(ll_commentPicList, mTopPicList);
            } else {
                showPicView.setVisibility(GONE);
            }

            // goods_point is compared as exact text, so "3.0" shows the first three stars and
            // hides the last two; a value such as "3" or "3.5" matches no branch and the stars
            // keep the visibility set in the inflated layout.
            if (TextUtils.equals(goodsCommentObj.goods_point, "0.0")) {
                iv_star1.setVisibility(GONE);
                iv_star2.setVisibility(GONE);
                iv_star3.setVisibility(GONE);
                iv_star4.setVisibility(GONE);
                iv_star5.setVisibility(GONE);
            }
            if (TextUtils.equals(goodsCommentObj.goods_point, "1.0")) {
                iv_star1.setVisibility(VISIBLE);
                iv_star2.setVisibility(GONE);
                iv_star3.setVisibility(GONE);
                iv_star4.setVisibility(GONE);
                iv_star5.setVisibility(GONE);
            }
            if (TextUtils.equals(goodsCommentObj.goods_point, "2.0")) {
                iv_star1.setVisibility(VISIBLE);
                iv_star2.setVisibility(VISIBLE);
                iv_star3.setVisibility(GONE);
                iv_star4.setVisibility(GONE);
                iv_star5.setVisibility(GONE);
            }
            if (TextUtils.equals(goodsCommentObj.goods_point, "3.0")) {
                iv_star1.setVisibility(VISIBLE);
                iv_star2.setVisibility(VISIBLE);
                iv_star3.setVisibility(VISIBLE);
                iv_star4.setVisibility(GONE);
                iv_star5.setVisibility(GONE);
            }
            if (TextUtils.equals(goodsCommentObj.goods_point, "4.0")) {
                iv_star1.setVisibility(VISIBLE);
                iv_star2.setVisibility(VISIBLE);
                iv_star3.setVisibility(VISIBLE);
                iv_star4.setVisibility(VISIBLE);
                iv_star5.setVisibility(GONE);
            }
            if (TextUtils.equals(goodsCommentObj.goods_point, "5.0")) {
                iv_star1.setVisibility(VISIBLE);
                iv_star2.setVisibility(VISIBLE);
                iv_star3.setVisibility(VISIBLE);
                iv_star4.setVisibility(VISIBLE);
                iv_star5.setVisibility(VISIBLE);
            }
            comment_root_view.addView(dataItem);
        }
    }

    /**
     * 初始化评论图片
     */
    private void initTopImg(LinearLayout ll_commentPicList, final ArrayList<String> mTopPicList) {
        // Returns early for a missing container or an empty list, leaving the strip as it was.
        if (ll_commentPicList == null) {
            return;
        }
        if (mTopPicList == null) {
            return;
        }
        if (mTopPicList.isEmpty()) {
            return;
        }
        // Clearing first means repeated calls on the same strip do not stack images.
        ll_commentPicList.removeAllViews();

        // One picture uses half of the screen width minus 82dp, two share the full width minus
        // 82dp, three share the width minus 94dp. Example at 1080px with 82dp = 246px and 94dp =
        // 282px: one picture is 417px square, two are 417px each, three are 266px each.
        int img_width = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(82f)) / 2;
        int img_width2 = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(82f));
        int img_width3 = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(94f));
        for (int i = 0; i < mTopPicList.size(); i++) {
            // 动态添加图片
            ImageView picView = new ImageView(mContext);
            // 添加组件
            ll_commentPicList.addView(picView);
            // 按图片数量设置宽高
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picView.getLayoutParams();
            // picView has already been added, so getLayoutParams returns the
            // LinearLayout.LayoutParams that addView created; each branch makes it square with a
            // 12dp right margin and sets the strip to full width at that height, while for four or
            // more pictures no branch runs and the defaults stay.
            if (mTopPicList.size() == 1) {
                params.width = img_width / mTopPicList.size();
                params.height = img_width / mTopPicList.size();
                params.setMargins(0, 0, UScreenUtil.dp2px(12f), 0);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, params.height);
                layoutParams.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(layoutParams);

            } else if (mTopPicList.size() == 2) {
                params.width = img_width2 / mTopPicList.size();
                params.height = img_width2 / mTopPicList.size();
                params.setMargins(0, 0, UScreenUtil.dp2px(12f), 0);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, params.height);
                layoutParams.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(layoutParams);
            } else if (mTopPicList.size() == 3) {
                params.width = img_width3 / mTopPicList.size();
                params.height = img_width3 / mTopPicList.size();
                params.setMargins(0, 0, UScreenUtil.dp2px(12f), 0);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, params.height);
                layoutParams.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(layoutParams);
            }

            picView.setLayoutParams(params);
            // Each stored path is passed through initImageUrl before loading.
            UImage.getInstance().load(mContext, BusinessComponentOperate.getInstance().initImageUrl(mTopPicList.get(i)), R.mipmap.icon_default_1_1, picView);
            // Ids follow picture position, 0 to n-1.
            picView.setId(i);
            picView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

}
