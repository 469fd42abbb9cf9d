/*
 * Binds product review records to list rows. For each record only the first entry of its goods
 * list is shown: up to three review pictures laid out by initTopImg, an optional product card,
 * reviewer name, score, timestamp, text and a row of one to five stars. Each bind sets the
 * visibility of the picture strip, the product card and every star, so nothing from a previous
 * record stays visible in a reused row. initTopImg rebuilds the picture strip from scratch on
 * every bind and sizes the square images from the screen width.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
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
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsEvaliationInfoObj;
import tech.galvirix.ecommerce.bean.response.GoodsEvaliationDataObj;

public class GoodsEvaluationAdapter extends LKBaseAdapter<GoodsEvaliationDataObj> {

    public GoodsEvaluationAdapter(ArrayList<GoodsEvaliationDataObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            //导入布局并赋值给convertview
            convertView = View.inflate(mActivity, R.layout.item_goods_evaliation, null);
        }

        // Requires goods to be non-null and non-empty, because get(0) throws otherwise; any
        // further entries in goods are ignored.
        GoodsEvaliationInfoObj goodsEvaliationInfoObj = mObjList.get(position).goods.get(0);

        EvaluationHolder holder = EvaluationHolder.getHolder(convertView);

        // Copies at most the first three picture URLs, so five pictures give a list of three. A
        // null or empty list hides the strip instead of calling initTopImg.
        ArrayList<String> mPicList = goodsEvaliationInfoObj.comment_pic;
        ArrayList<String> mTopPicList = new ArrayList<>();
        if (mPicList != null && mPicList.size() > 0) {
            for (int i = 0; i < mPicList.size(); i++) {
                if (i < 3) {
                    mTopPicList.add(mPicList.get(i));
                }
            }
            holder.ll_commentPicList.setVisibility(View.VISIBLE);
            initTopImg(holder.ll_commentPicList, mTopPicList);


        } else {
            holder.ll_commentPicList.setVisibility(View.GONE);

        }

        // A non-null name decides whether the product card is shown. The other card fields are
        // bound only in that case, and a hidden card keeps whatever text it last had.
        if (goodsEvaliationInfoObj.name != null) {
            holder.rl_storeGoods.setVisibility(View.VISIBLE);
            UImage.getInstance().load(mActivity, BusinessComponentOperate.getInstance().initImageUrl(goodsEvaliationInfoObj.s_pic), R.mipmap.icon_default_1_1, holder.iv_storeGoods);
            holder.tv_storeGoodsTitle.setText(goodsEvaliationInfoObj.name);
            holder.tv_storeGoodsSpe.setText(goodsEvaliationInfoObj.addon);
            holder.tv_storeGoodsPrice.setText(goodsEvaliationInfoObj.price);
            // OR-ing the strike-through flag into the paint keeps any flags already set and
            // changes nothing when a recycled view already has it.
            holder.tv_storeGoodsOrigPrice.getPaint().setFlags(holder.tv_storeGoodsOrigPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tv_storeGoodsOrigPrice.setText("¥" + goodsEvaliationInfoObj.mktprice);

        } else {
            holder.rl_storeGoods.setVisibility(View.GONE);
        }

        UImage.getInstance().load(mActivity, MUserManager.Companion.getInstance().getUserAvatar(), R.mipmap.default_user_avatar, holder.lkc_comment_avatar);
        holder.tv_goodsCommentName.setText(goodsEvaliationInfoObj.user_name);
        holder.tv_shopScore.setText(goodsEvaliationInfoObj.point + "分");
        // A 10-character time is treated as seconds and padded with three zeros into milliseconds,
        // so 1600000000 becomes 1600000000000. Other lengths pass through unchanged, and an empty
        // or non-numeric value makes Long.valueOf throw.
        String timeStr = goodsEvaliationInfoObj.time;
        if (!TextUtils.isEmpty(timeStr) && timeStr.length() == 10) {
            timeStr += "000";
        }
        String comment_time = UTimeUtil.getTimeStr(Long.valueOf(timeStr), "yyyy-MM-dd HH:mm:ss");
        holder.tv_goodsCommentTime.setText(comment_time);
        holder.tv_goodsCommentContent.setText(goodsEvaliationInfoObj.content);
        // point must be non-null, or equals throws. Values "1" to "5" show that many stars, filled
        // from the left; any other value shows none.
        if (goodsEvaliationInfoObj.point.equals("1")) {
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.GONE);
            holder.star3.setVisibility(View.GONE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
        } else if (goodsEvaliationInfoObj.point.equals("2")) {
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.VISIBLE);
            holder.star3.setVisibility(View.GONE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
        } else if (goodsEvaliationInfoObj.point.equals("3")) {
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.VISIBLE);
            holder.star3.setVisibility(View.VISIBLE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
        } else if (goodsEvaliationInfoObj.point.equals("4")) {
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.VISIBLE);
            holder.star3.setVisibility(View.VISIBLE);
            holder.star4.setVisibility(View.VISIBLE);
            holder.star5.setVisibility(View.GONE);
        } else if (goodsEvaliationInfoObj.point.equals("5")) {
            holder.star1.setVisibility(View.VISIBLE);
            holder.star2.setVisibility(View.VISIBLE);
            holder.star3.setVisibility(View.VISIBLE);
            holder.star4.setVisibility(View.VISIBLE);
            holder.star5.setVisibility(View.VISIBLE);
        } else {
            holder.star1.setVisibility(View.GONE);
            holder.star2.setVisibility(View.GONE);
            holder.star3.setVisibility(View.GONE);
            holder.star4.setVisibility(View.GONE);
            holder.star5.setVisibility(View.GONE);
        }
        return convertView;

    }

    /**
     * Rebuilds the picture strip: previous children are removed, then one square ImageView per URL
     * is added in list order, each with a 12dp right margin and a placeholder while its image
     * loads. An empty list leaves the strip with no children.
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
        // Image size depends on the count. One picture gets (screen - 82dp) / 2, two get (screen -
        // 82dp) / 2 each, and three get (screen - 94dp) / 3 each. On a 1080 px screen at density 3
        // this gives 417, 417 and 266 px. Larger counts fall through and keep the default params.
        int screenWidthOne = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(82)) / 2;
        int screenWidthTwo = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(82);
        int screenWidthThree = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(94);
        for (int i = 0; i < mTopPicList.size(); i++) {
            ImageView imageView = new ImageView(mActivity);
            ll_commentPicList.addView(imageView);
            // addView without params gives the child LinearLayout's default LayoutParams, so this
            // cast holds, and the params are edited here and set back on the view below.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            if (mTopPicList.size() == 1) {
                layoutParams.width = screenWidthOne / mTopPicList.size();
                layoutParams.height = screenWidthOne / mTopPicList.size();
                layoutParams.setMargins(0, 0, UScreenUtil.dp2px(12), 0);
                // The strip gets MATCH_PARENT width and exactly one image's height. Every pass of
                // the loop computes the same value, so setting it repeatedly leaves the result
                // unchanged.
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutParams.height);
                layoutParams1.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(layoutParams1);

            } else if (mTopPicList.size() == 2) {
                layoutParams.width = screenWidthTwo / mTopPicList.size();
                layoutParams.height = screenWidthTwo / mTopPicList.size();
                layoutParams.setMargins(0, 0, UScreenUtil.dp2px(12), 0);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutParams.height);
                layoutParams1.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(layoutParams1);

            } else if (mTopPicList.size() == 3) {
                layoutParams.width = screenWidthThree / mTopPicList.size();
                layoutParams.height = screenWidthThree / mTopPicList.size();
                layoutParams.setMargins(0, 0, UScreenUtil.dp2px(12), 0);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, layoutParams.height);
                layoutParams1.setMargins(0, 0, 0, 0);
                ll_commentPicList.setLayoutParams(layoutParams1);

            }
            imageView.setLayoutParams(layoutParams);
            UImage.getInstance().load(mActivity, BusinessComponentOperate.getInstance().initImageUrl(mTopPicList.get(i)), R.mipmap.icon_default_1_1, imageView);
            // Child ids are the picture positions 0 to 2 within the strip, so they repeat from row
            // to row.
            imageView.setId(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }


    /**
     * Caches the row's child views, including the five star images, so they are looked up once per
     * inflated row and not on every bind.
     */
    static class EvaluationHolder {
        private UImageView lkc_comment_avatar;
        private TextView tv_goodsCommentName;
        private TextView tv_goodsCommentTime;
        private TextView tv_shopScore;
        private TextView tv_goodsCommentContent;
        private TextView tv_storeGoodsTitle;
        private TextView tv_storeGoodsSpe;
        private TextView tv_storeGoodsPrice;
        private TextView tv_storeGoodsOrigPrice;
        private RelativeLayout rl_storeGoods;
        private LinearLayout ll_commentPicList;
        private ImageView star1;
        private ImageView star2;
        private ImageView star3;
        private ImageView star4;
        private ImageView star5;
        private ImageView iv_storeGoods;

        private EvaluationHolder(View view) {
            this.lkc_comment_avatar = (UImageView) view.findViewById(R.id.lkc_comment_avatar);
            this.tv_goodsCommentName = (TextView) view.findViewById(R.id.tv_goodsCommentName);
            this.tv_goodsCommentTime = (TextView) view.findViewById(R.id.tv_goodsCommentTime);
            this.tv_shopScore = (TextView) view.findViewById(R.id.tv_shopScore);
            this.tv_goodsCommentContent = (TextView) view.findViewById(R.id.tv_goodsCommentContent);
            this.tv_storeGoodsTitle = (TextView) view.findViewById(R.id.tv_storeGoodsTitle);
            this.tv_storeGoodsSpe = (TextView) view.findViewById(R.id.tv_storeGoodsSpe);
            this.tv_storeGoodsPrice = (TextView) view.findViewById(R.id.tv_storeGoodsPrice);
            this.tv_storeGoodsOrigPrice = (TextView) view.findViewById(R.id.tv_storeGoodsOrigPrice);
            this.rl_storeGoods = (RelativeLayout) view.findViewById(R.id.rl_storeGoods);
            this.ll_commentPicList = (LinearLayout) view.findViewById(R.id.ll_commentPicList);
            this.star1 = (ImageView) view.findViewById(R.id.iv_goodsCommentStar1);
            this.star2 = (ImageView) view.findViewById(R.id.iv_goodsCommentStar2);
            this.star3 = (ImageView) view.findViewById(R.id.iv_goodsCommentStar3);
            this.star4 = (ImageView) view.findViewById(R.id.iv_goodsCommentStar4);
            this.star5 = (ImageView) view.findViewById(R.id.iv_goodsCommentStar5);
            this.iv_storeGoods = (ImageView) view.findViewById(R.id.iv_storeGoods);
        }

        /**
         * Returns the holder stored in the view's tag, creating and tagging one on first use, so
         * later binds of a recycled row skip the lookups.
         */
        public static EvaluationHolder getHolder(View view) {
            EvaluationHolder holder = (EvaluationHolder) view.getTag();
            if (holder == null) {
                holder = new EvaluationHolder(view);
                view.setTag(holder);
            }
            return holder;
        }
    }

}
