/*
 * Shows the shopping cart and keeps it in step with the server. A cart-info request fills mDatas,
 * which the list adapter renders. Each reply then redraws the title count, price totals and the
 * has-data, empty and no-network panels. Selection lives on each GoodsObj's isSelect flag, and
 * mIdList keeps the selected goods ids so initEditViewState can set them again after a reload.
 * Delete and quantity requests get a StatusResponseObj reply, which starts a fresh cart request.
 * Leaving by the back arrow or the back key broadcasts ACTION_RELOAD.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.GoodsObj;
import tech.galvirix.ecommerce.bean.ShoppingCartObj;
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj;
import tech.galvirix.ecommerce.bean.request.GoodsDeleteRequestObjJava;
import tech.galvirix.ecommerce.bean.request.GoodsUpdateRequestObjJava;
import tech.galvirix.ecommerce.bean.response.ShoppingCartResponseObj;
import tech.galvirix.ecommerce.bean.response.StatusResponseObj;
import tech.galvirix.ecommerce.ui.adapter.ShoppingCartAdapter;
import tech.galvirix.ecommerce.util.DeximalFromatUtil;

/**
 * description: 购物车
 */
public class ShoppingCartActivity extends ECommerceBaseActivity {

    private JniTopBar jb_shoppingCartTitle;//标题
    private LinearLayout ll_hasDataView;//有数据
    private PullToRefreshListView ptlv_goodsList;//列表
    private LinearLayout ll_toSettlement;//去结算
    private TextView tv_deleteSelect;
    private TextView tv_toSettlement;
    private LinearLayout ll_selectAllState;
    private ImageView iv_selectAllState;
    private TextView tv_selectAllState;
    private TextView tv_toatlPrice;
    private LinearLayout ll_noDataView;//无数据
    private TextView tv_goShopping;//去购物
    private LinearLayout ll_noNet;//无网络
    private TextView tv_reloadTag;//重新加载

    private ShoppingCartAdapter mShoppingCartAdapter;
    /**
     * Ids gathered by getSelect while items are ticked; after each call they are merged into
     * mIdList.
     */
    private ArrayList<String> idList = new ArrayList<>();
    /**
     * Selected goods ids that initEditViewState uses to mark freshly loaded items selected; the
     * select-all toggle rebuilds it from scratch.
     */
    private ArrayList<String> mIdList = new ArrayList<>();
    /**
     * Cart items on screen. The adapter holds this same list, so it is cleared and refilled in
     * place rather than replaced.
     */
    private ArrayList<GoodsObj> mDatas = new ArrayList<>();

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        //设置标题
        jb_shoppingCartTitle.setTitle("购物车");
        jb_shoppingCartTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jb_shoppingCartTitle.setWhetherShowDividerView(true);

        //设置appadapter
        mShoppingCartAdapter = new ShoppingCartAdapter(mDatas, this);
        ptlv_goodsList.setAdapter(mShoppingCartAdapter);

        //显示布局标识
        ll_toSettlement.setVisibility(View.VISIBLE);

        //设置状态
        initEditViewState();

        //注册广播
        initReceiver(new ShoppingCartReceiver(), "ECOMMERCE_SHOPPING_CART_DELETE");
    }

    /**
     * 设置状态
     */
    private void initEditViewState() {

        //右按钮
        jb_shoppingCartTitle.setRightTVContent(mDatas.isEmpty() ? "" : tv_deleteSelect.isShown() ? "完成" : "编辑");
        // The right button is blank for an empty cart, reads 完成 while the delete button is shown
        // (edit mode) and 编辑 otherwise; its colour uses the same edit-mode test.
        jb_shoppingCartTitle.setRightTVColor(getResources().getColor(tv_deleteSelect.isShown() ? R.color.color_FF6D3D : R.color.color_373737));

        //编辑遍历选择
        for (int i = 0; i < mIdList.size(); i++) {
            // Marks remembered selections again: with mIdList [a, b], every loaded item whose
            // goods_id is a or b gets isSelect true, and other items are left as they are.
            for (GoodsObj goodsObj : mDatas) {
                if (mIdList.get(i).equals(goodsObj.goods_id)) {
                    goodsObj.isSelect = true;
                }
            }
        }
        // Rows are refreshed before totals are recomputed, so checkboxes and the price line agree.
        mShoppingCartAdapter.notifyDataSetChanged();

        //显示价格
        initCurrentGoodsPriceView();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        //标题
        jb_shoppingCartTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                // Asks other screens to reload before closing, the same as onBackPressed does.
                LocalBroadcastManager.getInstance(ShoppingCartActivity.this).sendBroadcast(new Intent("ACTION_RELOAD"));
                finish();
            }

            @Override
            public void rightOnClick() {
                // Toggles edit mode. The second line reads isShown after the first has changed it,
                // so the settlement bar takes the opposite state to the delete button.
                tv_deleteSelect.setVisibility(tv_deleteSelect.isShown() ? View.GONE : View.VISIBLE);
                ll_toSettlement.setVisibility(tv_deleteSelect.isShown() ? View.GONE : View.VISIBLE);
                initEditViewState();
            }
        });

        //列表下拉事件
        ptlv_goodsList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Only pull-down is enabled. It reloads without the loading dialog, and onRefreshComplete
        // in onSuccess and onFailed stops the spinner.
        ptlv_goodsList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        //控件事件
        ll_selectAllState.setOnClickListener(this);
        tv_deleteSelect.setOnClickListener(this);
        tv_toSettlement.setOnClickListener(this);
        tv_goShopping.setOnClickListener(this);
        tv_reloadTag.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load shows the loading indicator; later reloads pass false.
        requestData(true);
    }

    /**
     * 请求数据
     */
    private void requestData(boolean isShowLoading) {
        // Every cart call goes to the same endpoint, with the method name in the request object.
        // The reply comes back to onSuccess or onFailed on this activity.
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new ECommerceBaseJavaRequestObj("b2c.member.get_cart_info"), ShoppingCartResponseObj.class, isShowLoading, this);
    }


    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);

        //关闭加载
        ptlv_goodsList.onRefreshComplete();

        // Two reply types arrive here: ShoppingCartResponseObj from the cart query and
        // StatusResponseObj from update or delete requests.
        if (baseParseObj instanceof ShoppingCartResponseObj) {
            ShoppingCartObj obj = ((ShoppingCartResponseObj) baseParseObj).getData();
            //清空数据
            mDatas.clear();
            // With null data the list stays cleared and the title resets. With data but no goods
            // the list also stays empty, and the title keeps its previous text.
            if (obj != null) {
                if (obj.object != null && obj.object.goods != null) {
                    mDatas.addAll(obj.object.goods);
                    // For 3 items the title reads 购物车(3); for 0 it is plain 购物车.
                    jb_shoppingCartTitle.setTitle(mDatas.size() == 0 ? "购物车" : String.format(Locale.CHINA, "购物车(%d)", mDatas.size()));
                }
            } else {
                jb_shoppingCartTitle.setTitle("购物车");
            }

            //刷新列表
            mShoppingCartAdapter.notifyDataSetChanged();

            //显示价格
            initCurrentGoodsPriceView();

            //隐藏布局标识
            ll_hasDataView.setVisibility(mDatas.isEmpty() ? View.GONE : View.VISIBLE);
            ll_noDataView.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
            // A successful load always hides the no-network panel, even if it was shown by an
            // earlier failure.
            ll_noNet.setVisibility(View.GONE);

            //设置状态
            initEditViewState();

            //改变状态
            mShoppingCartAdapter.setEditAble(true);
        } else if (baseParseObj instanceof StatusResponseObj) {
            // A finished update or delete reloads the cart, and the branch above then turns
            // editing back on.
            requestData(false);
        }
    }

    @Override
    public void onFailed(String url, String message) {
        // The no-network panel appears only when nothing has been loaded yet; items already on
        // screen stay visible after a failure.
        super.onFailed(url, message);

        //关闭加载
        ptlv_goodsList.onRefreshComplete();

        //改变状态
        mShoppingCartAdapter.setEditAble(true);

        //无网
        ll_noNet.setVisibility(mDatas.isEmpty() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view == ll_selectAllState) {

            //全选
            iv_selectAllState.setSelected(!iv_selectAllState.isSelected());
            mIdList.clear();
            for (GoodsObj goodsObj : mDatas) {
                goodsObj.isSelect = iv_selectAllState.isSelected();
                if (goodsObj.isSelect) {
                    mIdList.add(goodsObj.goods_id);
                } else {
                    mIdList.clear();
                }
            }
            mShoppingCartAdapter.notifyDataSetChanged();
            tv_selectAllState.setText("全选");
            //显示价格
            initCurrentGoodsPriceView();
        } else if (view == tv_deleteSelect) {

            //获取选中数据
            ArrayList<GoodsObj> selectGoods = getSelectStateGoods(true);
            // Nothing happens with no selection. Otherwise the confirm button (确定) sends one
            // delete request per selected item, and each reply triggers its own reload.
            if (selectGoods.size() != 0) {
                //删除当前
                RemindDialogObj obj = new RemindDialogObj();
                obj.initContent("确定删除所选商品？", R.color.color_2A2928, 18.0F, true);
                obj.initLeftBtn("确定", R.color.color_777777, 16.0F, false);
                obj.initRightBtn("取消", R.color.color_FE5A00, 16.0F, true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
                    @Override
                    public void leftBtnEvent() {
                        for (GoodsObj goodsObj : selectGoods) {
                            //删除当前
                            deleteCurrentGoods(goodsObj);
                        }
                    }

                    @Override
                    public void rightBtnEvent() {
                    }
                });
            }
        } else if (view == tv_toSettlement) {

            // A non-numeric store_real or quantity makes Integer.valueOf throw. The catch logs it
            // and no checkout screen opens.
            try {
                //获取选中数据
                ArrayList<GoodsObj> selectGoods = getSelectStateGoods(true);
                if (selectGoods.size() > 0) {
                    // This local list shadows the field, so filtering for checkout leaves the cart
                    // contents untouched.
                    ArrayList<GoodsObj> mDatas = new ArrayList<>();
                    for (GoodsObj obj : selectGoods) {
                        // Only items whose stock (store_real) and quantity are both above zero,
                        // with stock at least equal to quantity, go to checkout; empty strings
                        // count as 0. Stock 5 with quantity 2 passes; stock 1 with quantity 2 is
                        // skipped.
                        if (Integer.valueOf(TextUtils.isEmpty(obj.store_real) ? "0" : obj.store_real) > 0 && Integer.valueOf(TextUtils.isEmpty(obj.quantity) ? "0" : obj.quantity) > 0) {
                            if (Integer.valueOf(TextUtils.isEmpty(obj.store_real) ? "0" : obj.store_real) >= Integer.valueOf(TextUtils.isEmpty(obj.quantity) ? "0" : obj.quantity)) {
                                mDatas.add(obj);
                            }
                        }
                    }
                    // If every selected item fails the stock check, the click does nothing.
                    if (!mDatas.isEmpty()) {
                        Intent intent = new Intent(this, OrderConfirmationActivity.class);
                        intent.putParcelableArrayListExtra("M_OBJS", mDatas);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ULog.INSTANCE.e("-------Exception---------" + e.getMessage());
            }
        } else if (view == tv_goShopping) {

            //关闭所有界面
            MTempActivityUtil.Companion.getInstance().finishAllActivity();

            //去购物
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ECOMMERCE_HOME"));
        } else if (view == tv_reloadTag) {
            // Retry from the no-network panel, without the loading dialog.
            requestData(false);
        }
    }

    /**
     * 显示价格
     */
    public void initCurrentGoodsPriceView() {
        // The total is the sum of price × quantity over selected items, and an empty price adds 0.
        // Selected items at 12.5×2 and 3×1 give 28.0, which DeximalFromatUtil then formats.
        double priceDouble = 0;
        int goodsSelectNum = 0;
        for (GoodsObj obj : mDatas) {
            if (obj.isSelect) {
                ++goodsSelectNum;
                priceDouble = priceDouble + (TextUtils.isEmpty(obj.price) ? 0 : Double.valueOf(obj.price) * Integer.valueOf(obj.quantity));
            }
        }
        tv_toatlPrice.setText(String.format(Locale.CHINA, "￥%s", DeximalFromatUtil.getInstance().getDecimalPrice(priceDouble)));

        // Both button labels show the selected count, e.g. 去结算(2), and drop it when the count is
        // zero.
        tv_toSettlement.setText(goodsSelectNum == 0 ? "去结算" : String.format(Locale.CHINA, "去结算(%d)", goodsSelectNum));
        tv_deleteSelect.setText(goodsSelectNum == 0 ? "删除所选" : String.format(Locale.CHINA, "删除所选(%d)", goodsSelectNum));

        tv_selectAllState.setText("全选");
        // The select-all icon is on only when every item is selected and the cart is not empty.
        iv_selectAllState.setSelected((goodsSelectNum == mDatas.size() && !mDatas.isEmpty()));
    }

    /**
     * 编辑状态选择
     */
    public void getSelect(String id, boolean isSelect) {
        // Selecting adds the id to idList. Deselecting removes it from idList (when mIdList holds
        // it) and from mIdList. The last two lines then move idList entries to the end of mIdList
        // without duplicating them.
        if (isSelect) {
            idList.add(id);
        } else {
            for (String _id : mIdList) {
                if (id.equals(_id)) {
                    idList.remove(_id);
                }
            }
            mIdList.remove(id);
        }
        mIdList.removeAll(idList);
        mIdList.addAll(idList);
    }

    /**
     * 长按删除商品
     */
    public void onItemLongClickListener(final GoodsObj goodsObj, final int position) {
        //删除当前
        RemindDialogObj obj = new RemindDialogObj();
        // Same confirmation as the multi-item delete, but the confirm button deletes only the
        // long-pressed item.
        obj.initContent("确定删除该商品？", R.color.color_2A2928, 18.0F, true);
        obj.initLeftBtn("确定", R.color.color_777777, 16.0F, false);
        obj.initRightBtn("取消", R.color.color_FE5A00, 16.0F, true);
        MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj, new RemindDialogInter() {
            @Override
            public void leftBtnEvent() {
                //删除当前
                deleteCurrentGoods(goodsObj);
            }

            @Override
            public void rightBtnEvent() {

            }
        });
    }

    /**
     * 选择的商品
     */
    private ArrayList<GoodsObj> getSelectStateGoods(boolean isSelect) {
        // Returns items whose isSelect equals the argument, in list order.
        ArrayList<GoodsObj> selectList = new ArrayList<>();
        for (GoodsObj obj : mDatas) {
            if (obj.isSelect == isSelect) {
                selectList.add(obj);
            }
        }
        return selectList;
    }

    /**
     * 修改购物车库存
     */
    public void updateCurrentGoods(final GoodsObj goodsObj, int counter) {
        //改变状态
        mShoppingCartAdapter.setEditAble(false);
        //修改数量
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new GoodsUpdateRequestObjJava(goodsObj.goods_id, goodsObj.product_id, counter), StatusResponseObj.class, false, this);
    }

    /**
     * 删除购物车某条数据
     */
    private synchronized void deleteCurrentGoods(final GoodsObj goodsObj) {
        //删除数据
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new GoodsDeleteRequestObjJava(goodsObj.goods_id, goodsObj.product_id), StatusResponseObj.class, false, this);
    }

    /**
     * Broadcasts ACTION_RELOAD before the default back handling, as the title's back arrow does.
     */
    @Override
    public void onBackPressed() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ACTION_RELOAD"));
        super.onBackPressed();
    }

    //广播
    class ShoppingCartReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Another component can delete the current selection by broadcasting
                // ECOMMERCE_SHOPPING_CART_DELETE; initView registers this receiver. There is no
                // confirmation dialog on this path.
                if (TextUtils.equals(action, "ECOMMERCE_SHOPPING_CART_DELETE")) {
                    ArrayList<GoodsObj> selectGoods = getSelectStateGoods(true);
                    if (selectGoods.size() != 0) {
                        for (GoodsObj goodsObj : selectGoods) {
                            deleteCurrentGoods(goodsObj);
                        }
                    }
                }
            }
        }
    }
}
