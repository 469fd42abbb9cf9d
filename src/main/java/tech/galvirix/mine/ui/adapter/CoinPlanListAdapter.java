/*
 * Shows the coin-earning actions list. Each row gets the action name, its description and a
 * plus-prefixed coin amount, plus an icon loaded from the item's image URL with a default resource
 * picked by getDefImage from the item's type id. Tapping the amount hands that row's bean to the
 * OnClickListener given at construction, through onAddRecord. getDefImage checks sign types first,
 * then record types, and falls back to a generic icon.
 */
package tech.galvirix.mine.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.baselib.image.UImage;

import java.util.List;

import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.businesscomponent.enums.SignsTypeEnum;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.CoinPlanListBean;

public class CoinPlanListAdapter extends ZOOBaseAdapter<CoinPlanListBean> {

    public OnClickListener onClickListener;

    /**
     * Callback for taps on a row's amount, receiving the bean bound to that row.
     */
    public interface OnClickListener{
        void onAddRecord(CoinPlanListBean obj);
    }

    public CoinPlanListAdapter(Context context, List<CoinPlanListBean> objList, OnClickListener listener) {
        super(context, objList, R.layout.item_my_coin_plan);
        onClickListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final CoinPlanListBean obj) {

        holder.setValueById(R.id.tv_name, obj.userAction);
        holder.setValueById(R.id.tv_desc, obj.description);
        // For example, goldNumber 5 is shown as "+5".
        holder.setValueById(R.id.tv_num, "+" + obj.goldNumber);

        // The type-based default from getDefImage is passed as the default image resource for this
        // load.
        UImage.getInstance().load(mContext,
                obj.userActionImage,
                getDefImage(obj.typeId),
                (ImageView) holder.getViewById(R.id.iv_icon));

        // A new listener is set on every bind, so a recycled row view reports the bean it shows
        // now, not one it showed earlier.
        holder.getViewById(R.id.tv_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onAddRecord(obj);
            }
        });
    }

    /**
     * 获取默认图片
     * */
    private int getDefImage(String paramTypeId){

        // Generic icon kept when the id matches none of the listed types. The checks run in order
        // and stop at the first match: the five sign types, then sport and diet.
        int defaultImage = R.mipmap.icon_default_1_1;
        //血糖
        if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_SUGAR.typeId)){

            defaultImage = SignsTypeEnum.TYPE_SUGAR.iconId;
        }
        //血压
        else if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_PRESSURE.typeId)){

            defaultImage = SignsTypeEnum.TYPE_PRESSURE.iconId;
        }
        //体重
        else if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_WEIGHT.typeId)){

            defaultImage = SignsTypeEnum.TYPE_WEIGHT.iconId;
        }
        //胆固醇
        else if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_CHOLESTEROL.typeId)){

            defaultImage = SignsTypeEnum.TYPE_CHOLESTEROL.iconId;
        }
        //心率
        else if(TextUtils.equals(paramTypeId, SignsTypeEnum.TYPE_HEARTRATE.typeId)){

            defaultImage = SignsTypeEnum.TYPE_HEARTRATE.iconId;
        }
        //运动
        else if(TextUtils.equals(paramTypeId, RecordTypeEnum.TYPE_SPORT.typeId)){

            defaultImage = RecordTypeEnum.TYPE_SPORT.iconId;
        }
        //饮食
        else if(TextUtils.equals(paramTypeId, RecordTypeEnum.TYPE_DIET.typeId)){

            defaultImage = RecordTypeEnum.TYPE_DIET.iconId;
        }
        return defaultImage;
    }
}
