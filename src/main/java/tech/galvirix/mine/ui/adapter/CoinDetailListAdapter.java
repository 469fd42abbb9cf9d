/*
 * Binds each coin-detail record to one item_my_coin_detail row, filling the action name, coin
 * amount, a formatted time and the running total through the holder's setValueById.
 */
package tech.galvirix.mine.ui.adapter;

import android.content.Context;

import com.android.baselib.util.UTimeUtil;

import java.util.List;

import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.CoinDetailListBean;

public class CoinDetailListAdapter extends ZOOBaseAdapter<CoinDetailListBean> {

    public CoinDetailListAdapter(Context context, List<CoinDetailListBean> objList) {
        super(context, objList, R.layout.item_my_coin_detail);
    }

    @Override
    public void convert(ViewHolder holder, final CoinDetailListBean obj) {

        // Any exception while binding is caught and printed, so the row keeps whatever fields were
        // set before the failure.
        try{
            holder.setValueById(R.id.tv_name, obj.userAction);
            holder.setValueById(R.id.tv_num, obj.goldNumber);
            // An updateDate of 0 means no update time, so createDate is shown instead; any
            // non-zero updateDate is used as is.
            String s_date = UTimeUtil.getTimeStr(obj.updateDate==0?obj.createDate:obj.updateDate, "yyyy-MM-dd HH:mm");
            holder.setValueById(R.id.tv_date, s_date);
            holder.setValueById(R.id.tv_total, obj.goldTotal);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
