/*
 * Binds PharmacyObj items to rows of adapter_aiinquiry_advice_pharmacy, showing the shop picture,
 * name, a five-star rating with score text, and a line joining the address with the distance value
 * and unit. For example, address "X Road", value 1.2 and unit "km" give "X Road 1.2km". Rows are
 * inflated only when no recycled view is given, and ViewHolder.getHolder caches child views in the
 * row tag.
 */
package tech.galvirix.aiinquiry.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.PharmacyObj;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;

/**
 * AI问诊——用药建议——商家列表——适配器
 */
public class AiInquiryAdvicePharmacyAdapter extends LKBaseAdapter<PharmacyObj> {

    public AiInquiryAdvicePharmacyAdapter(ArrayList<PharmacyObj> mObj, Activity activity) {
        super(mObj, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_aiinquiry_advice_pharmacy, null);
        }
        PharmacyObj pharmacyObj = mObjList.get(position);
        ViewHolder holder = ViewHolder.getHolder(convertView);

        //图片
        UImage.getInstance().load(mActivity, pharmacyObj.shopPicture, R.mipmap.icon_default_1_1, holder.iv_pharmacyImg);
        //名称
        holder.tv_pharmacyName.setText(pharmacyObj.name);

        //星星
        holder.iv_pharmacyStar1.setSelected(pharmacyObj.score >= 1);
        // Each star is selected when score reaches that star's index, so a score of 3 selects
        // stars 1 to 3 and leaves 4 and 5 unselected. All five are set on every bind, so a
        // recycled row never keeps another shop's stars.
        holder.iv_pharmacyStar2.setSelected(pharmacyObj.score >= 2);
        holder.iv_pharmacyStar3.setSelected(pharmacyObj.score >= 3);
        holder.iv_pharmacyStar4.setSelected(pharmacyObj.score >= 4);
        holder.iv_pharmacyStar5.setSelected(pharmacyObj.score >= 5);
        //评分
        holder.tv_pharmacyScore.setText(String.format(Locale.CHINA, "%s分", pharmacyObj.score));

        //距离
        holder.tv_pharmacyAddress.setText(String.format(Locale.CHINA, "%s %s%s", pharmacyObj.address, pharmacyObj.value, pharmacyObj.unit));

        return convertView;
    }

    static class ViewHolder {
        private ImageView iv_pharmacyImg;          //商家图片
        private TextView tv_pharmacyName;          //商家名字
        private TextView tv_pharmacyAddress;          //商家地址

        private ImageView iv_pharmacyStar1;          //第一个星星
        private ImageView iv_pharmacyStar2;          //第2个星星
        private ImageView iv_pharmacyStar3;          //第3个星星
        private ImageView iv_pharmacyStar4;          //第4个星星
        private ImageView iv_pharmacyStar5;          //第5个星星
        /**
         * Filled with score through "%s", so the text is whatever the score value prints as,
         * followed by 分.
         */
        private TextView tv_pharmacyScore;          //评分

        private ViewHolder(View v) {
            iv_pharmacyImg = (ImageView) v.findViewById(R.id.iv_pharmacyImg);
            tv_pharmacyName = (TextView) v.findViewById(R.id.tv_pharmacyName);
            tv_pharmacyAddress = (TextView) v.findViewById(R.id.tv_pharmacyAddress);

            iv_pharmacyStar1 = (ImageView) v.findViewById(R.id.iv_pharmacyStar1);
            iv_pharmacyStar2 = (ImageView) v.findViewById(R.id.iv_pharmacyStar2);
            iv_pharmacyStar3 = (ImageView) v.findViewById(R.id.iv_pharmacyStar3);
            iv_pharmacyStar4 = (ImageView) v.findViewById(R.id.iv_pharmacyStar4);
            iv_pharmacyStar5 = (ImageView) v.findViewById(R.id.iv_pharmacyStar5);

            tv_pharmacyScore = (TextView) v.findViewById(R.id.tv_pharmacyScore);
        }

        /**
         * Creates the holder once per row view and keeps it in the tag, and returns the cached one
         * on later binds of that view.
         */
        public static ViewHolder getHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder(v);
                v.setTag(holder);
            }

            return holder;
        }
    }
}
