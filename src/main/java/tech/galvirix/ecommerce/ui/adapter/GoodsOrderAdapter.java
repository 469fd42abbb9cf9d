/*
 * Fills each row of an order list from a GoodsOrderObj: header text, which action buttons show for
 * the order_status string, a badge image picked from type and type_status, and one child view per
 * goods item. Rows are recycled, so each lpgetView call resets every visibility, the goods
 * container and all click listeners. VideoHolder caches the row's view lookups in the row's tag.
 * Every button tap is handed, with the row's order object, to the GoodsOrderListFragment given at
 * construction, which decides what the action does.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsOrderObj;
import tech.galvirix.ecommerce.ui.fragment.GoodsOrderListFragment;

/**
 * <p>
 * 商品订单适配器
 */
public class GoodsOrderAdapter extends LKBaseAdapter<GoodsOrderObj> {


    /**
     * Receives every button tap; each listener calls one of its ...Event methods with the order
     * shown in the tapped row.
     */
    private GoodsOrderListFragment mGoodsOrderListFragment;

    public GoodsOrderAdapter(ArrayList<GoodsOrderObj> objList, Activity activity, GoodsOrderListFragment goodsOrderListFragment) {
        super(objList, activity);
        this.mGoodsOrderListFragment = goodsOrderListFragment;
    }

    /**
     * Reuses convertView when one is passed, otherwise inflates a new row. Because a reused row
     * still carries the previous order's text, visibilities, badge, goods children and listeners,
     * everything below is set on every call and none of it is left to defaults.
     */
    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_goods_order, null);
        }
        final GoodsOrderObj obj = mObjList.get(position);
        // The holder is created once per row view and then read back from the tag, so findViewById
        // runs only on the first bind of a row.
        VideoHolder holder = VideoHolder.getHolder(convertView);
        holder.tv_goodsOrderId.setText(String.format(Locale.CHINA, "订单编号：%s", obj.order_id));
        holder.tv_goodsOrderStatus.setText(obj.order_status);
        holder.tv_orderPayPrice.setText(String.format(Locale.CHINA, "应付：￥%s", obj.final_amount));
        // Visibility is keyed on exact order_status strings. TextUtils.equals treats null as
        // unequal to each literal, so a null status hides every button here except tv_scdd.
        holder.tv_qxdd.setVisibility(TextUtils.equals(obj.order_status, "待付款") ? View.VISIBLE : View.GONE);
        // tv_scdd is shown for every status except these five. For example, "已发货" hides it, while
        // any status not in the list, including null, shows it.
        holder.tv_scdd.setVisibility(TextUtils.equals(obj.order_status, "待发货") || TextUtils.equals(obj.order_status, "待付款")
                || TextUtils.equals(obj.order_status, "已发货") || TextUtils.equals(obj.order_status, "退货中") || TextUtils.equals(obj.order_status, "退款中") ? View.GONE : View.VISIBLE);
        holder.tv_fk.setVisibility(TextUtils.equals(obj.order_status, "待付款") ? View.VISIBLE : View.GONE);
        holder.tv_wlzz.setVisibility(TextUtils.equals(obj.order_status, "已发货") ? View.VISIBLE : View.GONE);
        holder.tv_qrsh.setVisibility(TextUtils.equals(obj.order_status, "已发货") ? View.VISIBLE : View.GONE);
        // tv_zcgm is hidden for every row, although initOrderStateEvent still attaches its
        // listener.
        holder.tv_zcgm.setVisibility(View.GONE);
        // Badge rule: type "2" shows icon_kj; type "3" depends on type_status and order_status;
        // any other type, including null, hides the badge. Each branch sets visibility explicitly
        // so a recycled row cannot keep the previous order's badge. For example, type "3",
        // type_status "1" and status "已发货" give a visible icon_ptcg.
        String type = mObjList.get(position).type;
        if ("2".equals(type) == true) {
            holder.iv_isSpellLogo.setVisibility(View.VISIBLE);
            holder.iv_isSpellLogo.setBackgroundResource(R.mipmap.icon_kj);
        } else if ("3".equals(type) == true) {
            String type_status = mObjList.get(position).type_status;
            // A null or empty type_status hides the badge whatever the order status is. Otherwise
            // the badge is hidden only while the status is "待付款".
            if (type_status != null && !TextUtils.isEmpty(type_status)){
                if (TextUtils.equals(obj.order_status, "待付款")) {
                    holder.iv_isSpellLogo.setVisibility(View.GONE);
                }else{
                    holder.iv_isSpellLogo.setVisibility(View.VISIBLE);
                    if ("0".equals(type_status) == true) {
                        holder.iv_isSpellLogo.setBackgroundResource(R.mipmap.icon_ptz);
                    } else if ("1".equals(type_status) == true) {
                        holder.iv_isSpellLogo.setBackgroundResource(R.mipmap.icon_ptcg);
                    } else {
                        holder.iv_isSpellLogo.setBackgroundResource(R.mipmap.icon_ptsb);
                    }
                }
            } else {
                holder.iv_isSpellLogo.setVisibility(View.GONE);
            }

        } else {
            holder.iv_isSpellLogo.setVisibility(View.GONE);
        }

        // The goods children are rebuilt before the listeners are rebound, and both use this row's
        // obj.
        initGoodsView(holder.ll_goodsListRoot, obj.goods);
        initOrderStateEvent(holder.tv_qxdd,
                holder.tv_th,
                holder.tv_scdd,
                holder.tv_fk,
                holder.tv_wlzz,
                holder.tv_tk,
                holder.tv_qrsh,
                holder.tv_zcgm,
                obj);
        return convertView;
    }

    /**
     * Sets listeners on all eight buttons on every bind, whatever their visibility. Each anonymous
     * listener captures goodsOrderObj, so after a row is recycled its buttons report the order now
     * shown and never the earlier one.
     */
    private void initOrderStateEvent(TextView tv_qxdd, TextView tv_th, TextView tv_scdd, TextView tv_fk, TextView tv_wlzz, TextView tv_tk, TextView tv_qrsh, TextView tv_zcgm, final GoodsOrderObj goodsOrderObj) {
        tv_qxdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsOrderListFragment.qxddEvent(goodsOrderObj);
            }
        });
        tv_th.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsOrderListFragment.thEvent(goodsOrderObj);
            }
        });
        tv_scdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsOrderListFragment.scddEvent(goodsOrderObj);
            }
        });
        tv_fk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsOrderListFragment.fkEvent(goodsOrderObj);
            }
        });
        tv_wlzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsOrderListFragment.wlzzEvent(goodsOrderObj);
            }
        });
        tv_tk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsOrderListFragment.tkEvent(goodsOrderObj);
            }
        });
        tv_qrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsOrderListFragment.qrshEvent(goodsOrderObj);
            }
        });
        tv_zcgm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoodsOrderListFragment.zcgmEvent(goodsOrderObj);
            }
        });
    }

    /**
     * Clears the container first because a recycled row still holds the previous order's item
     * views. A null or empty list leaves it empty. Each item inflates a fresh child view, so bind
     * cost grows with the number of items in the order.
     */
    private void initGoodsView(LinearLayout ll_goodsListRoot, List<GoodsOrderObj.InnerData> goods) {
        ll_goodsListRoot.removeAllViews();
        if (goods == null || goods.isEmpty()) {
            return;
        }
        for (GoodsOrderObj.InnerData data : goods) {
            View goodsView = View.inflate(mActivity, R.layout.view_order_goods_child, null);
            TextView tvGoodsNum = goodsView.findViewById(R.id.tv_goodsNum);
            ImageView ivGoodsImage = goodsView.findViewById(R.id.iv_goodsImage);
            TextView tvGoodsName = goodsView.findViewById(R.id.tv_goodsName);
            TextView tvGoodsSpecifications = goodsView.findViewById(R.id.tv_goodsSpecifications);
            TextView tvGoodsOriginalPrice = goodsView.findViewById(R.id.tv_goodsOriginalPrice);
            TextView tvGoodsPrice = goodsView.findViewById(R.id.tv_goodsPrice);
            UImage.getInstance().load(
                    mActivity,
                    BusinessComponentOperate.getInstance().initImageUrl(data.s_url),
                    R.mipmap.icon_default_1_1,
                    ivGoodsImage
            );
            tvGoodsName.setText(data.name);
            // Fallbacks: an empty spec_info shows "", and an empty price or mktprice shows "￥0".
            // Otherwise the value gets a "￥" prefix, so "12.5" becomes "￥12.5".
            tvGoodsSpecifications.setText(TextUtils.isEmpty(data.spec_info) ? "" : data.spec_info);
            tvGoodsPrice.setText(TextUtils.isEmpty(data.price) ? "￥0" : String.valueOf("￥" + data.price));
            tvGoodsOriginalPrice.setText(TextUtils.isEmpty(data.mktprice) ? "￥0" : String.valueOf("￥" + data.mktprice));
            // OR-ing the flag adds strike-through without clearing the paint's other flags.
            // Repeating it on the same view changes nothing.
            tvGoodsOriginalPrice.getPaint().setFlags(tvGoodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The nums value gets an "x" prefix, so "3" shows as "x3".
            tvGoodsNum.setText(String.format(Locale.CHINA, "x%s", data.nums));
            ll_goodsListRoot.addView(goodsView);
        }
    }

    /**
     * Holds the view references of one order row, found once and kept in the row's tag.
     */
    static class VideoHolder {
        private TextView tv_goodsOrderId;
        private TextView tv_goodsOrderStatus;
        private LinearLayout ll_goodsListRoot;
        private TextView tv_orderPayPrice;
        private TextView tv_qxdd;
        private TextView tv_th;
        private TextView tv_scdd;
        private TextView tv_fk;
        private TextView tv_wlzz;
        private TextView tv_tk;
        private TextView tv_qrsh;
        private TextView tv_zcgm;
        private ImageView iv_isSpellLogo;

        private VideoHolder(View convertView) {
            tv_goodsOrderId = convertView.findViewById(R.id.tv_goodsOrderId);
            tv_goodsOrderStatus = convertView.findViewById(R.id.tv_goodsOrderStatus);
            ll_goodsListRoot = convertView.findViewById(R.id.ll_goodsListRoot);
            tv_orderPayPrice = convertView.findViewById(R.id.tv_orderPayPrice);
            tv_qxdd = convertView.findViewById(R.id.tv_qxdd);
            tv_scdd = convertView.findViewById(R.id.tv_scdd);
            tv_fk = convertView.findViewById(R.id.tv_fk);
            tv_th = convertView.findViewById(R.id.tv_th);
            tv_wlzz = convertView.findViewById(R.id.tv_wlzz);
            tv_tk = convertView.findViewById(R.id.tv_tk);
            tv_qrsh = convertView.findViewById(R.id.tv_qrsh);
            tv_zcgm = convertView.findViewById(R.id.tv_zcgm);
            iv_isSpellLogo = convertView.findViewById(R.id.iv_isSpellLogo);
        }

        /**
         * Returns the holder stored in the view's tag, creating and storing it on first use. The
         * cast requires that nothing else puts a different object in this view's tag.
         */
        public static VideoHolder getHolder(View convertView) {
            VideoHolder holder = (VideoHolder) convertView.getTag();
            if (holder == null) {
                holder = new VideoHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
