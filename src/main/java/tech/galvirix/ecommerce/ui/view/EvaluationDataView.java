/*
 * Shows a short preview of store reviews: at most the first three entries of the given list, each
 * inflated as a row. A row has an avatar, nickname, formatted time, score, text, up to three
 * pictures and a five-star bar. addCommentsDataView clears and refills the container on every
 * call. It shows a no-data label instead when the list is null or empty. initTopImg lays out the
 * picture strip for one row.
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.StoreEvaluationObj;

public class EvaluationDataView extends LinearLayout {

    private Context mContext;

    private LinearLayout coupons_root_view;
    private TextView tv_noDataView;

    public EvaluationDataView(Context context) {
        this(context, null);
    }

    public EvaluationDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvaluationDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        initView();
    }

    private void initView() {
        View childRootView = LayoutInflater.from(mContext).inflate(R.layout.view_evaluation_data, null);

        coupons_root_view = (LinearLayout) childRootView.findViewById(R.id.coupons_root_view);
        tv_noDataView = (TextView) childRootView.findViewById(R.id.tv_noDataView);

        this.addView(childRootView);
    }

    /**
     * Each call replaces all earlier rows. A null or empty list clears the container and shows the
     * no-data label.
     */
    public void addCommentsDataView(final ArrayList<StoreEvaluationObj> commentsList) {
        if (commentsList == null || commentsList.size() <= 0) {
            coupons_root_view.removeAllViews();
            tv_noDataView.setVisibility(View.VISIBLE);
            return;
        }

        // Caps the rows at three. Five reviews show 3 rows, two reviews show 2.
        int showCommentsCount = 3;
        if (commentsList.size() > showCommentsCount) {
            showCommentsCount = 3;
        } else {
            showCommentsCount = commentsList.size();
        }

        tv_noDataView.setVisibility(View.GONE);
        coupons_root_view.removeAllViews();

        for (int i = 0; i < showCommentsCount; i++) {
            StoreEvaluationObj obj = commentsList.get(i);

            View commentsChildView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_store_evaluation, null);

            UImageView lkc_lsdi_avatar = (UImageView) commentsChildView.findViewById(R.id.lkc_lsdi_avatar);
            TextView tv_shop_coupon_name = (TextView) commentsChildView.findViewById(R.id.tv_shop_coupon_name);
            TextView tv_shop_coupon_time = (TextView) commentsChildView.findViewById(R.id.tv_shop_coupon_time);
            TextView tv_commentScore = (TextView) commentsChildView.findViewById(R.id.tv_commentScore);
            TextView tv_shopCouponContent = (TextView) commentsChildView.findViewById(R.id.tv_shopCouponContent);
            LinearLayout ll_showPicView = (LinearLayout) commentsChildView.findViewById(R.id.ll_showPicView);
            LinearLayout ll_commentPicList = (LinearLayout) commentsChildView.findViewById(R.id.ll_commentPicList);
            ImageView iv_shopStar1 = (ImageView) commentsChildView.findViewById(R.id.iv_shopStar1);
            ImageView iv_shopStar2 = (ImageView) commentsChildView.findViewById(R.id.iv_shopStar2);
            ImageView iv_shopStar3 = (ImageView) commentsChildView.findViewById(R.id.iv_shopStar3);
            ImageView iv_shopStar4 = (ImageView) commentsChildView.findViewById(R.id.iv_shopStar4);
            ImageView iv_shopStar5 = (ImageView) commentsChildView.findViewById(R.id.iv_shopStar5);

            UImage.getInstance().load(mContext, obj.largeImg, R.mipmap.default_user_avatar, lkc_lsdi_avatar);

            tv_shop_coupon_name.setText(obj.nickName);
            tv_shop_coupon_time.setText(UTimeUtil.getTimeStr(obj.createDate, "yyyy-MM-dd HH:mm"));
            // A space is appended after the score, which also turns the number into a string for
            // setText.
            tv_commentScore.setText(obj.score + " ");
            tv_shopCouponContent.setText(obj.content);
            String pichtures = obj.pictures;

            // A review without pictures hides its whole picture area instead of leaving an empty
            // strip.
            if (pichtures == null || TextUtils.isEmpty(pichtures)) {
                ll_showPicView.setVisibility(View.GONE);

            } else {
                ll_showPicView.setVisibility(View.VISIBLE);

                // Splits the comma-separated picture field and keeps the first three parts.
                // String.split drops trailing empty parts, so "a,b," gives two pictures, while
                // "a,,b" keeps an empty middle entry.
                List<String> picStringList = Arrays.asList(pichtures.split(","));
                ArrayList<String> mTopPicList = new ArrayList<>();
                for (int pic = 0; pic < picStringList.size(); pic++) {
                    if (pic < 3) {
                        mTopPicList.add(picStringList.get(pic));
                    }
                }

                initTopImg(ll_commentPicList, mTopPicList);
            }

            // The score is rounded to a whole number with DecimalFormat's default half-even
            // rounding. For example, 4.6 gives 5 and lights all stars, 3.2 gives 3 and lights
            // stars one to three, and 2.5 gives 2.
            int starCount = Integer.parseInt(new DecimalFormat("0").format(obj.score));

            // Star n uses the filled icon when starCount is at least n, otherwise the default
            // icon. A score of 0 or below leaves all five unfilled.
            iv_shopStar1.setImageResource(starCount < 1 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
            iv_shopStar2.setImageResource(starCount < 2 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
            iv_shopStar3.setImageResource(starCount < 3 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
            iv_shopStar4.setImageResource(starCount < 4 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
            iv_shopStar5.setImageResource(starCount < 5 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);

            coupons_root_view.addView(commentsChildView);
        }
    }

    /**
     * 初始化头部图片。
     */
    private void initTopImg(LinearLayout ll_commentPicList, final List<String> mTopPicList) {
        ll_commentPicList.removeAllViews();
        if (ll_commentPicList == null || mTopPicList == null) {
            return;
        }

        if (mTopPicList.size() == 0) {
            return;
        }

        ll_commentPicList.removeAllViews();

        // The space for three pictures is screen width minus 90dp, and each picture is a square
        // one third of it.
        int imgWidth = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(90f);

        for (int i = 0; i < mTopPicList.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            // The view is added before its params are read. addView gives it default
            // LinearLayout.LayoutParams, so the cast and the changes below have an object to work
            // on.
            ll_commentPicList.addView(imageView);

            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            // The 10dp right margin separates the pictures in the row.
            layoutParams.height = layoutParams.width = imgWidth / 3;
            layoutParams.setMargins(0, 0, UScreenUtil.dp2px(10f), 0);

            // The row itself is sized to full width and one picture's height. Each pass sets the
            // same values.
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, layoutParams.height);
            rowParams.setMargins(0, 0, 0, 0);

            ll_commentPicList.setLayoutParams(rowParams);

            imageView.setLayoutParams(layoutParams);
            UImage.getInstance().load(mContext, mTopPicList.get(i), R.mipmap.icon_default_1_1, imageView);
            // The id is the picture's position in the strip, 0 to 2.
            imageView.setId(i);

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

}
