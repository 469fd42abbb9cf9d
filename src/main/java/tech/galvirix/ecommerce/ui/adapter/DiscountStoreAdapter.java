/*
 * Binds each discounted-store entry of the shared list into a list row: a picture, a name, an
 * optional activity label, a five-star rating, a score text and a distance text. lpgetView
 * inflates a row only when none is passed in for reuse, then takes the ViewHolder cached in the
 * row's tag, so view lookups run once per inflated row. Because rows are reused, every holder
 * field is set on each bind, and the label's visibility is set in both branches.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.ui.view.UImageView;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.DiscountStoreObj;

public class DiscountStoreAdapter extends LKBaseAdapter<DiscountStoreObj> {

    public DiscountStoreAdapter(ArrayList<DiscountStoreObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_discount_store, null);
        }
        DiscountStoreObj object = mObjList.get(position);
        ViewHolder mVideoHolder = ViewHolder.getHolder(convertView);
        UImage.getInstance().load(mActivity,object.shopPicture,R.mipmap.icon_default_5_4,mVideoHolder.iv_shopDes);
        mVideoHolder.tv_shopDes.setText(object.name);
        // An empty or null activityName hides the label with GONE so the row closes the gap. The
        // else branch must restore VISIBLE because a reused row may have been hidden by an earlier
        // bind.
        if (TextUtils.isEmpty(object.activityName)) {
            mVideoHolder.tv_shopDiscountDes.setVisibility(View.GONE);
        }else {
            mVideoHolder.tv_shopDiscountDes.setVisibility(View.VISIBLE);
            mVideoHolder.tv_shopDiscountDes.setText(object.activityName);
        }

        // Star n is filled when score is at least n. A score of 3 fills stars one to three and
        // leaves four and five plain, and anything below 1 leaves all five plain.
        mVideoHolder.iv_shopStar1.setImageResource(object.score < 1 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        mVideoHolder.iv_shopStar2.setImageResource(object.score < 2 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        mVideoHolder.iv_shopStar3.setImageResource(object.score < 3 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        mVideoHolder.iv_shopStar4.setImageResource(object.score < 4 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        mVideoHolder.iv_shopStar5.setImageResource(object.score < 5 ? R.mipmap.icon_shop_discount_star_def : R.mipmap.icon_shop_discount_star);
        // The score is printed as given, followed by the unit character, so a score of 3 becomes
        // 3分.
        mVideoHolder.tv_shopScore.setText(String.format(Locale.CHINA,"%s分",object.score));

        // Distance is value and unit joined with no space, so value 1.2 and unit km give 1.2km.
        mVideoHolder.tv_shopDistance.setText(String.format(Locale.CHINA,"%s%s",object.value,object.unit));

        return convertView;
    }

    static class ViewHolder {
        private UImageView iv_shopDes;

        private TextView tv_shopDes;

        private ImageView iv_shopStar1;
        private ImageView iv_shopStar2;
        private ImageView iv_shopStar3;
        private ImageView iv_shopStar4;
        private ImageView iv_shopStar5;

        private TextView tv_shopScore;
        private TextView tv_shopDiscountDes;
        private TextView tv_shopDistance;

        private ViewHolder(View convertView) {
            iv_shopDes = (UImageView) convertView.findViewById(R.id.iv_shopDes);
            tv_shopDes = (TextView) convertView.findViewById(R.id.tv_shopDes);

            iv_shopStar1 = (ImageView) convertView.findViewById(R.id.iv_shopStar1);
            iv_shopStar2 = (ImageView) convertView.findViewById(R.id.iv_shopStar2);
            iv_shopStar3 = (ImageView) convertView.findViewById(R.id.iv_shopStar3);
            iv_shopStar4 = (ImageView) convertView.findViewById(R.id.iv_shopStar4);
            iv_shopStar5 = (ImageView) convertView.findViewById(R.id.iv_shopStar5);

            tv_shopScore = (TextView) convertView.findViewById(R.id.tv_shopScore);
            tv_shopDiscountDes = (TextView) convertView.findViewById(R.id.tv_shopDiscountDes);
            tv_shopDistance = (TextView) convertView.findViewById(R.id.tv_shopDistance);
        }

        /**
         * Returns the holder stored in the row's tag, creating and storing it the first time an
         * inflated row is bound.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder mVideoHolder = (ViewHolder) convertView.getTag();
            if (mVideoHolder == null) {
                mVideoHolder = new ViewHolder(convertView);
                convertView.setTag(mVideoHolder);
            }
            return mVideoHolder;
        }
    }
}
