/*
 * Shows a row of five order-status tabs (all, unpaid, unshipped, unreceived, unreviewed) with
 * indexes 0 to 4. A tap on a tab, or a direct call to initViewState, marks only that tab as
 * selected. The index is then reported to the listener set through setOnSelectListener.
 */
package tech.galvirix.ecommerce.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galvirix.ecommerce.R;

public class GoodsFiltrateView extends LinearLayout implements View.OnClickListener {

    private OnSeletListener mOnSeletListener;

    private TextView tv_all;
    private TextView tv_noPay;
    private TextView tv_noSendGoods;
    private TextView tv_noReceiveGoods;
    private TextView tv_noEvaluation;

    public GoodsFiltrateView(Context context) {
        this(context, null);
    }

    public GoodsFiltrateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsFiltrateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View filtrateView = View.inflate(context, R.layout.view_goods_filtrate, null);
        tv_all = (TextView) filtrateView.findViewById(R.id.tv_all);
        tv_noPay = (TextView) filtrateView.findViewById(R.id.tv_noPay);
        tv_noSendGoods = (TextView) filtrateView.findViewById(R.id.tv_noSendGoods);
        tv_noReceiveGoods = (TextView) filtrateView.findViewById(R.id.tv_noReceiveGoods);
        tv_noEvaluation = (TextView) filtrateView.findViewById(R.id.tv_noEvaluation);

        tv_all.setOnClickListener(this);
        tv_noPay.setOnClickListener(this);
        tv_noSendGoods.setOnClickListener(this);
        tv_noReceiveGoods.setOnClickListener(this);
        tv_noEvaluation.setOnClickListener(this);

        this.addView(filtrateView);
    }

    @Override
    public void onClick(View v) {
        // Maps each tab to its fixed index; the index order matches the order of the fields.
        if (v == tv_all) {
            initViewState(0);

        } else if (v == tv_noPay) {
            initViewState(1);

        } else if (v == tv_noSendGoods) {
            initViewState(2);

        } else if (v == tv_noReceiveGoods) {
            initViewState(3);

        } else if (v == tv_noEvaluation) {
            initViewState(4);
        }
    }

    /**
     * Any index outside 0–4 deselects every tab but is still passed to the listener.
     */
    public void initViewState(int seletIndex) {
        tv_all.setSelected(seletIndex == 0);
        tv_noPay.setSelected(1 == seletIndex);
        tv_noSendGoods.setSelected(2 == seletIndex);
        tv_noReceiveGoods.setSelected(3 == seletIndex);
        tv_noEvaluation.setSelected(4 == seletIndex);

        // The listener is also called on direct calls from code, not only on taps. Setting it
        // after an initial call means that call goes unreported.
        if (mOnSeletListener != null) {
            mOnSeletListener.onSelect(seletIndex);
        }
    }

    public void setOnSelectListener(OnSeletListener onSeletListener) {
        mOnSeletListener = onSeletListener;
    }

    public interface OnSeletListener {
        void onSelect(int seletIndex);
    }

}
