/*
 * Binds shopping-cart rows from GoodsObj and turns taps on them into cart edits. Each bind
 * normalizes and clamps the model's quantity, draws the fields, then attaches listeners that
 * capture the row's GoodsObj and position. A quantity or selection change is written to the
 * GoodsObj and the view first. The hosting ShoppingCartActivity then recomputes totals through
 * initCurrentGoodsPriceView, and the change is synced through updateCurrentGoods or getSelect.
 * mEditAble gates every handler except the count dialog. The Activity passed in must be a
 * ShoppingCartActivity, because the handlers cast to it.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsObj;
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity;
import tech.galvirix.ecommerce.ui.view.ECommerceDialogView;

/**
 * <p>
 * 购物车适配器
 */
public class ShoppingCartAdapter extends LKBaseAdapter<GoodsObj> {
    /**
     * Starts true. The handlers read it when tapped, so a change takes effect without rebinding
     * rows.
     */
    private boolean mEditAble = true;

    public void setEditAble(boolean editAble) {
        mEditAble = editAble;
    }

    public ShoppingCartAdapter(ArrayList<GoodsObj> objList, Activity activity) {
        super(objList, activity);
    }

    /**
     * Reuses convertView or inflates a new row, then redraws every field and rebinds every
     * listener, because recycled rows keep the state of the previous item.
     */
    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_shopping_cart, null);
        }
        VideoHolder holder = VideoHolder.getHolder(convertView);
        final GoodsObj goodsObj = mObjList.get(position);
        // An empty or null quantity becomes "0" and is written back to the model, so later
        // Integer.valueOf calls get digits.
        goodsObj.quantity = TextUtils.isEmpty(goodsObj.quantity) ? "0" : goodsObj.quantity;
        // OR-ing keeps the paint's other flags, and repeating this on a recycled view changes
        // nothing.
        holder.tv_goodsOriginalPrice.getPaint().setFlags(holder.tv_goodsOriginalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.iv_selectState.setSelected(goodsObj.isSelect);
        UImage.getInstance().load(
                mActivity,
                BusinessComponentOperate.getInstance().initImageUrl(goodsObj.pic),
                R.mipmap.icon_default_1_1,
                holder.iv_goodsImage
        );
        holder.tv_goodsName.setText(goodsObj.name);
        holder.tv_goodsSpecifications.setText(TextUtils.isEmpty(goodsObj.spec_info) ? "" : goodsObj.spec_info);
        holder.tv_goodsPrice.setText(TextUtils.isEmpty(goodsObj.price) ? "￥0" : String.valueOf("￥" + goodsObj.price));
        holder.tv_goodsOriginalPrice.setText(TextUtils.isEmpty(goodsObj.mktprice) ? "￥0" : String.valueOf("￥" + goodsObj.mktprice));
        // Clamps quantity to stock and writes the result back to the model. For example, quantity
        // "8" with store_real "5" leaves both the model and the text at "5". Both strings must be
        // decimal integers, or Integer.valueOf throws NumberFormatException.
        if (Integer.valueOf(goodsObj.quantity) > Integer.valueOf(goodsObj.store_real)) {
            goodsObj.quantity = goodsObj.store_real;
        }
        holder.tv_goodsNum.setText(goodsObj.quantity);
        initEvent(
                holder.rl_rootView,
                holder.ll_selectState,
                holder.iv_selectState,
                holder.iv_addGoods,
                holder.iv_minusGoods,
                holder.tv_goodsNum,
                goodsObj,
                position
        );
        return convertView;
    }

    /**
     * Runs on every bind and replaces the listeners. Each new anonymous listener captures the
     * current goodsObj and position, so a recycled row acts on the item it now shows.
     */
    private void initEvent(RelativeLayout rl_rootView, LinearLayout ll_selectState, final ImageView iv_selectState, ImageView iv_addGoods, ImageView iv_minusGoods, final TextView tv_goodsNum, final GoodsObj goodsObj, final int position) {
        rl_rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen through the router by class-name string, passing
                // goods_id under "M_ID" and product_id under "M_IDS".
                if (mEditAble) {
                    //跳转商品详情页面
                    Bundle bundle = new Bundle();
                    bundle.putString("M_ID", goodsObj.goods_id);
                    bundle.putString("M_IDS", goodsObj.product_id);
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity", mActivity);
                }
            }
        });
        ll_selectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEditAble) {
                    // Toggles the model, then the checkbox view, then recomputes totals, and only
                    // after that syncs the new state through getSelect.
                    goodsObj.isSelect = !goodsObj.isSelect;
                    iv_selectState.setSelected(goodsObj.isSelect);
                    ((ShoppingCartActivity) mActivity).initCurrentGoodsPriceView();
                    //同步选中状态
                    if (goodsObj.isSelect) {
                        ((ShoppingCartActivity) mActivity).getSelect(goodsObj.goods_id, true);
                    } else {
                        ((ShoppingCartActivity) mActivity).getSelect(goodsObj.goods_id, false);
                    }
                }
            }
        });
        // Returning true consumes the long press, so the row's click listener does not fire as
        // well. Because true is returned even when mEditAble is false, a long press never triggers
        // a tap.
        rl_rootView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mEditAble) {
                    ((ShoppingCartActivity) mActivity).onItemLongClickListener(goodsObj, position);
                }
                return true;
            }
        });
        iv_addGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Increments the quantity, then caps it at 99 or at stock, whichever is lower,
                // showing a toast when capped. For example, quantity "99" with store_real "150"
                // gives 100, which becomes 99 with the 99-item toast.
                if (mEditAble) {
                    int num = Integer.valueOf(TextUtils.isEmpty(goodsObj.quantity) ? "0" : goodsObj.quantity);
                    num += 1;
                    if (num > 99) {
                        if (99 < Integer.valueOf(goodsObj.store_real)) {
                            UToastUtil.showToastShort("最多只能购买99件哦!");
                            num = 99;
                        } else {
                            UToastUtil.showToastShort("已达库存上限");
                            num = Integer.valueOf(goodsObj.store_real);
                        }
                    } else if (num > Integer.valueOf(goodsObj.store_real)) {
                        UToastUtil.showToastShort("已达库存上限");
                        num = Integer.valueOf(goodsObj.store_real);
                    }
                    goodsObj.quantity = String.valueOf(num);
                    tv_goodsNum.setText(goodsObj.quantity);
                    ((ShoppingCartActivity) mActivity).initCurrentGoodsPriceView();
                    //修改数量
                    ((ShoppingCartActivity) mActivity).updateCurrentGoods(goodsObj, num);
                }
            }
        });
        iv_minusGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEditAble) {
                    // The minus button stops at 1. At quantity 1 nothing changes and no update is
                    // sent.
                    int num = Integer.valueOf(goodsObj.quantity);
                    if (num > 1) {
                        num -= 1;
                        goodsObj.quantity = String.valueOf(num);
                        tv_goodsNum.setText(goodsObj.quantity);
                        ((ShoppingCartActivity) mActivity).initCurrentGoodsPriceView();
                        //修改数量
                        ((ShoppingCartActivity) mActivity).updateCurrentGoods(goodsObj, num);
                    }
                }
            }
        });
        // Opens an edit dialog for this item and applies the number from NumberEditInter.onNumber
        // as given, writing it to the model and text before recomputing totals and syncing. This
        // handler does not check mEditAble.
        tv_goodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ECommerceDialogView.getInstance().showNumberEditDialog(mActivity, goodsObj, new ECommerceDialogView.NumberEditInter() {
                    @Override
                    public void onNumber(int number) {
                        ULog.INSTANCE.e("--------------------==============" + number);
                        goodsObj.quantity = String.valueOf(number);
                        tv_goodsNum.setText(goodsObj.quantity);
                        ((ShoppingCartActivity) mActivity).initCurrentGoodsPriceView();
                        //修改数量
                        ((ShoppingCartActivity) mActivity).updateCurrentGoods(goodsObj, number);
                    }
                });
            }
        });
    }

    /**
     * Holds the view references of one cart row, found once and kept in the row's tag.
     */
    static class VideoHolder {
        private RelativeLayout rl_rootView;
        private LinearLayout ll_selectState;
        private ImageView iv_selectState;
        private ImageView iv_goodsImage;
        private TextView tv_goodsName;
        private TextView tv_goodsSpecifications;
        private TextView tv_goodsPrice;
        private TextView tv_goodsOriginalPrice;
        private ImageView iv_minusGoods;
        private TextView tv_goodsNum;
        private ImageView iv_addGoods;

        private VideoHolder(View convertView) {
            rl_rootView = convertView.findViewById(R.id.rl_rootView);
            ll_selectState = convertView.findViewById(R.id.ll_selectState);
            iv_selectState = convertView.findViewById(R.id.iv_selectState);
            iv_goodsImage = convertView.findViewById(R.id.iv_goodsImage);
            tv_goodsName = convertView.findViewById(R.id.tv_goodsName);
            tv_goodsSpecifications = convertView.findViewById(R.id.tv_goodsSpecifications);
            tv_goodsPrice = convertView.findViewById(R.id.tv_goodsPrice);
            tv_goodsOriginalPrice = convertView.findViewById(R.id.tv_goodsOriginalPrice);
            iv_minusGoods = convertView.findViewById(R.id.iv_minusGoods);
            tv_goodsNum = convertView.findViewById(R.id.tv_goodsNum);
            iv_addGoods = convertView.findViewById(R.id.iv_addGoods);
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
