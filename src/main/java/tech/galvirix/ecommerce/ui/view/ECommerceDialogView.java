/*
 * Builds and shows the shop's dialogs from a single shared instance: bottom sheets for area and
 * coupon picking, a centered share prompt, a spec and quantity picker, a quantity editor and order
 * confirmations. Most public methods first store the activity in a weak reference, inflate or
 * build a content view, then pass it to MCommonDialogOperate or MRemindDialogOperate, which create
 * the Dialog. The spec picker keeps the selected index, the chosen PropertyObj and the buy count
 * in instance fields that its click listeners read and write, so these values are shared by every
 * dialog this instance opens. The quantity editor validates each edit through a TextWatcher that
 * calls a separate clamping helper.
 */
package tech.galvirix.ecommerce.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.businesscomponent.service.BusinessComponentOperate;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.AreaObj;
import tech.galvirix.ecommerce.bean.GoodsCouponObj;
import tech.galvirix.ecommerce.bean.GoodsInfoObj;
import tech.galvirix.ecommerce.bean.GoodsObj;
import tech.galvirix.ecommerce.bean.PropertyObj;

/**
 * 电商Dialog View.包含:Dialog,bottomDialog等
 */
public class ECommerceDialogView {

    /**
     * Only one instance exists, so cklickIndex carries over from one dialog to the next;
     * goods_nmb and propertyObj are reset when a property dialog opens.
     */
    private static ECommerceDialogView mInstance;
    /**
     * Holds the activity of the latest call without keeping it alive; every public method except
     * initSpellGroupView replaces it before using it to inflate views or load images.
     */
    private WeakReference<Activity> mWeakReferenceActivity;
    /**
     * 当前选中的规格下标
     */
    private int cklickIndex = 0;
    /**
     * The spec handed to onSelect: a fresh empty object when goodsPropertyDialog starts, then the
     * first list entry, then whichever chip was last tapped. When specs exist it is the list
     * element itself, not a copy.
     */
    private PropertyObj propertyObj;
    /**
     * Buy count for the spec picker; starts at 1, is moved by the plus and minus buttons, and is
     * capped by the store of the spec at cklickIndex.
     */
    private int goods_nmb = 1;

    private ECommerceDialogView() {
    }

    /**
     * Lazily creates the instance on first use; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static ECommerceDialogView getInstance() {
        if (mInstance == null) {
            synchronized (ECommerceDialogView.class) {
                if (mInstance == null) {
                    mInstance = new ECommerceDialogView();
                }
            }
        }
        return mInstance;
    }

    /**
     * 省市区选择器联动控件
     */
    public Dialog initAreaSelectView(Activity activity, List<AreaObj> areaObjList, AreaSelectView.AreaSelectInter
            areaSelectInter) {
        mWeakReferenceActivity = new WeakReference<>(activity);
        AreaSelectView areaSelectView = new AreaSelectView(mWeakReferenceActivity.get());
        View areaView = areaSelectView.initView(areaObjList, areaSelectInter);
        // The bottom sheet is returned without being shown, so the caller must call show(), unlike
        // initCouponSelectView, which shows its own.
        return MCommonDialogOperate.Companion.getInstance().getBottomDialog(areaView, false, 0);
    }

    /**
     * 商品优惠券列表View
     */
    public Dialog initCouponSelectView(Activity activity, List<GoodsCouponObj> couponObjList, GoodsCouponListView
            .CouponSelectInter couponSelectInter) {
        mWeakReferenceActivity = new WeakReference<>(activity);
        GoodsCouponListView goodsCouponListView = new GoodsCouponListView(mWeakReferenceActivity.get());
        View view = goodsCouponListView.initView(couponObjList, couponSelectInter);
        Dialog bottomDialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(view, false, 0);
        // Shown here before returning, so callers only keep the reference to dismiss it later.
        bottomDialog.show();

        return bottomDialog;
    }

    /**
     * 分享群组View
     */
    public void initSpellGroupView(Activity activity) {
        View view = View.inflate(activity, R.layout.dialog_spell_group_friends, null);
        // The -1 and -2 passed here equal ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT,
        // the same argument positions where showNumberEditDialog passes its width and
        // WRAP_CONTENT.
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getDialog(view, false, R.style
                .dialog_transparent, 0, Gravity.CENTER, -1, -2, null);
        dialog.show();
        TextView tv_openWeiChat = view.findViewById(R.id.tv_openWeiChat);
        ImageView iv_footLayoyt = view.findViewById(R.id.iv_footLayoyt);
        // The footer image acts only as a close button.
        iv_footLayoyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_openWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens another app's launcher activity by explicit component with
                // FLAG_ACTIVITY_NEW_TASK; if startActivity throws, for example because the package
                // is not installed, the stack trace is printed and a long toast is shown. The
                // dialog is dismissed in both cases.
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(cmp);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    UToastUtil.showToastLong("检测到您的手机还未安装微信，请先安装微信");
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 商品属性View
     */
    public Dialog goodsPropertyDialog(Activity activity, GoodsInfoObj goodsInfoObj, List<PropertyObj> list, final PropertySelectInter propertySelectInter) {
        // Resets the chosen spec and the count so a previous picker's choice cannot reach this
        // one; cklickIndex is reset only later, when the first spec chip is built.
        mWeakReferenceActivity = new WeakReference<>(activity);
        propertyObj = new PropertyObj();
        goods_nmb = 1;
        View view = View.inflate(mWeakReferenceActivity.get(), R.layout.dialog_property_select, null);
        LinearLayout dialog_listView = view.findViewById(R.id.dialog_listView);
        LinearLayout dialog_confirm_ll = view.findViewById(R.id.dialog_confirm_ll);
        ImageView iv_dialogClose = view.findViewById(R.id.iv_dialogClose);
        //价格
        TextView tv_productPrice = view.findViewById(R.id.tv_productPrice);
        //图片初始化
        ImageView iv_productImg = view.findViewById(R.id.iv_productImg);
        //市场价
        TextView tv_productMkPrice = view.findViewById(R.id.tv_productMkPrice);
        //参数
        TextView tv_productType = view.findViewById(R.id.tv_productType);
        //数量选择
        ImageView tv_BtnMinus = view.findViewById(R.id.tv_BtnMinus);
        final TextView tv_buyNumber = view.findViewById(R.id.tv_buyNumber);
        ImageView tv_BtnAdd = view.findViewById(R.id.tv_BtnAdd);
        //中划线
        tv_productMkPrice.getPaint().setFlags(tv_productMkPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_productMkPrice.getPaint().setAntiAlias(true);//抗锯齿
        //创建dialog
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getBottomDialog(view, false, 0);
        // With at least one spec, the first one becomes the default: the header shows its price,
        // its market price and its image, which is the first defalut_img entry when present and
        // otherwise the image field.
        if (list.size() > 0) {
            propertyObj = list.get(0);
            //价格
            tv_productPrice.setText("￥" + list.get(0).price);
            //市场价
            tv_productMkPrice.setText("￥" + list.get(0).mktprice);
            ArrayList<String> defalut_img = list.get(0).defalut_img;
            if (defalut_img!=null&&defalut_img.size()>0){
                UImage.getInstance().load(mWeakReferenceActivity.get(),
                        BusinessComponentOperate.getInstance().initImageUrl(defalut_img.get(0)),
                        R.mipmap.icon_square_image_default, iv_productImg);
            } else {
                UImage.getInstance().load(mWeakReferenceActivity.get(),
                        BusinessComponentOperate.getInstance().initImageUrl(list.get(0).image),
                        R.mipmap.icon_square_image_default, iv_productImg);
            }
            // Chips are built only when the first spec has a spec_name; all specs then go into one
            // row titled with that first name, and each chip shows its own spec_value.
            if (list.get(0).spec_name != null) {
                View inflate = LayoutInflater.from(mWeakReferenceActivity.get()).inflate(R.layout.adapter_property_item, null);
                if (inflate != null) {
                    TextView tv_typeName = inflate.findViewById(R.id.tv_typeName);
                    tv_typeName.setText(list.get(0).spec_name);
                    final PropertyFlowLayout pl_propertyValue = inflate.findViewById(R.id.pl_propertyValue);
                    if (pl_propertyValue.getChildCount() == 0) {
                        // Both arrays are index-aligned with list, so index j of a chip, its image
                        // key and its spec always match.
                        final LinearLayout[] linearLayout_click = new LinearLayout[list.size()];
                        final String[] img_click = new String[list.size()];
                        for (int j = 0; j < list.size(); j++) {
                            linearLayout_click[j] = (LinearLayout) LayoutInflater.from(mWeakReferenceActivity.get()).inflate(R.layout.layout_specifications_item, pl_propertyValue, false);
                            ImageView iv_specifications = linearLayout_click[j].findViewById(R.id.iv_specifications);
                            TextView tv_specifications = linearLayout_click[j].findViewById(R.id.tv_specifications);
                            //显示商品规格图片，没有则隐藏
                            ArrayList<String> imgList = list.get(j).defalut_img;
                            if (imgList!=null&&imgList.size()>0){
                                iv_specifications.setVisibility(View.VISIBLE);
                                UImage.getInstance().load(mWeakReferenceActivity.get(), BusinessComponentOperate.getInstance().initImageUrl(imgList.get(0)),iv_specifications);
                            } else {
                                iv_specifications.setVisibility(View.GONE);
                            }
                            // The first chip starts highlighted. The shown count is 1 when that
                            // spec has stock and 0 otherwise, and the confirm button later reads
                            // this 0 as out of stock. The type line shows name:value only when bn
                            // is non-empty, otherwise a prompt to pick a spec.
                            if (j == 0) {
                                //第一个默认选中
                                cklickIndex = 0;
                                linearLayout_click[j].setBackgroundResource(R.drawable.m_shape_corners_3_solid_fff9f9_stroke_1_ff6d3d);
                                tv_specifications.setTextColor(Color.parseColor("#FF6A00"));
                                //库存
                                if (list.get(j).store > 0) {
                                    tv_buyNumber.setText(String.valueOf(1));
                                } else {
                                    tv_buyNumber.setText(String.valueOf(0));
                                }
                                if (!TextUtils.isEmpty(list.get(j).bn)) {
                                    //规格
                                    tv_productType.setText(list.get(j).spec_name + ":" + list.get(j).spec_value);
                                } else {
                                    //规格
                                    tv_productType.setText("请选择规格");
                                }
                            } else {
                                linearLayout_click[j].setBackgroundResource(R.drawable.m_shape_corners_3_solid_f5f5f5);
                                tv_specifications.setTextColor(Color.parseColor("#373737"));
                            }
                            tv_specifications.setText(list.get(j).spec_value);
                            tv_specifications.setTag(j);
                            // Picks the image key by the same rule as the header: the first
                            // defalut_img entry if there is one, else image.
                            if (list.get(j).defalut_img!=null&&list.get(j).defalut_img.size()>0){
                                img_click[j] = list.get(j).defalut_img.get(0);
                            } else {
                                img_click[j] = list.get(j).image;
                            }
                            pl_propertyValue.addView(linearLayout_click[j]);
                        }
                        // Runs after every chip exists, so each chip can be tagged with the
                        // complete array; the listener reads that tag to restyle all options, not
                        // just the tapped one.
                        for (int j = 0; j < list.size(); j++) {
                            linearLayout_click[j].setTag(linearLayout_click);
                            linearLayout_click[j].setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View clickView) {
                                    // Walks all chips, highlighting the tapped one and greying the
                                    // rest. Example with three specs: tapping the second sets k to
                                    // 1, so cklickIndex becomes 1, the header switches to
                                    // list[1]'s prices and image, propertyObj becomes list[1], and
                                    // chips 0 and 2 return to grey.
                                    LinearLayout[] optionViews = (LinearLayout[]) clickView.getTag();
                                    LinearLayout l_clickView = (LinearLayout) clickView;
                                    for (int k = 0; k < optionViews.length; k++) {
                                        TextView tv_specifications = optionViews[k].findViewById(R.id.tv_specifications);
                                        if (l_clickView.equals(optionViews[k])) {
                                            // The count restarts at 1 on every spec change because
                                            // the new spec's store may be lower than the old
                                            // count.
                                            goods_nmb = 1;
                                            //库存
                                            if (list.get(k).store > 0) {
                                                tv_buyNumber.setText(String.valueOf(1));
                                            } else {
                                                tv_buyNumber.setText(String.valueOf(0));
                                            }
                                            cklickIndex = k;
                                            optionViews[k].setBackgroundResource(R.drawable.m_shape_corners_3_solid_fff9f9_stroke_1_ff6d3d);
                                            tv_specifications.setTextColor(Color.parseColor("#FF6A00"));
                                            //选中后改变金额
                                            tv_productPrice.setText("￥" + list.get(k).price);
                                            tv_productMkPrice.setText("￥" + list.get(k).mktprice);
                                            ArrayList<String> defalut_img = list.get(k).defalut_img;
                                            if (defalut_img!=null&&defalut_img.size()>0){
                                                String s = defalut_img.get(0);
                                                UImage.getInstance().load(mWeakReferenceActivity.get(),
                                                        BusinessComponentOperate.getInstance().initImageUrl(s),
                                                        R.mipmap.icon_square_image_default, iv_productImg);
                                            } else {
                                                UImage.getInstance().load(mWeakReferenceActivity.get(),
                                                        BusinessComponentOperate.getInstance().initImageUrl(list.get(k).image),
                                                        R.mipmap.icon_square_image_default, iv_productImg);
                                            }
                                            //规格
                                            tv_productType.setText(list.get(k).spec_name + ":" + list.get(k).spec_value);
                                            propertyObj = list.get(k);
                                        } else {
                                            optionViews[k].setBackgroundResource(R.drawable.m_shape_corners_3_solid_f5f5f5);
                                            tv_specifications.setTextColor(Color.parseColor("#373737"));
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
                dialog_listView.addView(inflate);
            }
        } else {
            //没有属性显示的默认属性
            tv_productPrice.setText("￥" + goodsInfoObj.price);
            tv_productMkPrice.setText("￥" + goodsInfoObj.mktprice);
            tv_productType.setVisibility(View.GONE);
            // Without specs the header comes from goodsInfoObj, the type line is hidden, and the
            // image is the first lunbotu entry, so that list needs at least one element here.
            UImage.getInstance().load(mWeakReferenceActivity.get(), BusinessComponentOperate.getInstance().initImageUrl(goodsInfoObj.lunbotu.get(0).src), R.mipmap.icon_square_image_default, iv_productImg);
        }
        // Decrements, but floors the count at 1; at the floor the text is left as it was. Example:
        // count 1 becomes 0, is reset to 1, and the label keeps showing its old value, including 0
        // for an out-of-stock spec.
        tv_BtnMinus.setOnClickListener(view12 -> {
            goods_nmb--;
            if (goods_nmb < 1) {
                goods_nmb = 1;
            } else {
                tv_buyNumber.setText(String.valueOf(goods_nmb));
            }
        });
        // Increments and, only when specs exist, caps at the selected spec's store. Example: store
        // 3 and count 3 gives 4, which is cut back to 3. With store 0 the count becomes 0 and the
        // label shows 0. Without specs there is no cap.
        tv_BtnAdd.setOnClickListener(view1 -> {
            goods_nmb++;
            if (list.size() > 0 && goods_nmb > list.get(cklickIndex).store) {
                goods_nmb = list.get(cklickIndex).store;
                tv_buyNumber.setText(String.valueOf(goods_nmb));
            } else {
                tv_buyNumber.setText(String.valueOf(goods_nmb));
            }
        });
        iv_dialogClose.setOnClickListener(view1 -> dialog.dismiss());
        // Stock is judged by the label text, not by goods_nmb: "0" shows a toast and keeps the
        // dialog open. Otherwise the count is written into propertyObj, which with specs is the
        // list element itself, and is passed to onSelect before the dialog is dismissed. The count
        // resets to 1 on both paths.
        dialog_confirm_ll.setOnClickListener(view1 -> {
            String buyNum = tv_buyNumber.getText().toString();
            if (TextUtils.equals(buyNum, "0")) {
                UToastUtil.showToastShort("库存不足");
            } else {
                propertyObj.goodsNum = goods_nmb;
                propertySelectInter.onSelect(propertyObj);
                dialog.dismiss();
            }
            goods_nmb = 1;
        });
        dialog.show();
        // The returned dialog is already showing.
        return dialog;
    }

    /**
     * 属性选择接口
     */
    public interface PropertySelectInter {
        //选择属性
        void onSelect(PropertyObj propertyObj);
    }

    /**
     * 商品数量编辑对话框
     */
    public void showNumberEditDialog(Activity activity, GoodsObj goodsObj, final NumberEditInter numberEditInter) {
        mWeakReferenceActivity = new WeakReference<>(activity);
        View view = View.inflate(mWeakReferenceActivity.get(), R.layout.dialog_number_edit, null);
        // Centered dialog whose width is the screen width minus 50dp, with wrap-content height.
        Dialog dialog = MCommonDialogOperate.Companion.getInstance().getDialog(view,
                false, 0, 0, Gravity.CENTER,
                UScreenUtil.getScreenWidth()-UScreenUtil.dp2px(50f), ViewGroup.LayoutParams.WRAP_CONTENT, null);
        TextView tv_confirmDes = view.findViewById(R.id.tv_confirmDes);
        TextView tv_cancelDes = view.findViewById(R.id.tv_cancelDes);
        ImageView iv_minusGoods = view.findViewById(R.id.iv_minusGoods);
        ImageView iv_addGoods = view.findViewById(R.id.iv_addGoods);
        EditText et_goodsNum = view.findViewById(R.id.et_goodsNum);
        // The quantity is seeded before the watcher is attached below, so this first text is not
        // validated or clamped.
        et_goodsNum.setText(goodsObj.quantity);
        //初始化事件
        initNumberEditDialogEvent(iv_addGoods,iv_minusGoods,et_goodsNum,goodsObj);

        tv_cancelDes.setOnClickListener(view1 ->{
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        } );
        // Dismisses first, then reports the parsed text; empty text is reported as 0, although the
        // watcher normally replaces empty input with "1".
        tv_confirmDes.setOnClickListener(view1 -> {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
            if (numberEditInter != null){
                String number = et_goodsNum.getText().toString();
                numberEditInter.onNumber(Integer.parseInt(TextUtils.isEmpty(number)?"0":number));
            }
        });
        dialog.show();
    }

    /**
     * 初始化数量编辑事件
     */
    private void initNumberEditDialogEvent(ImageView iv_addGoods, ImageView iv_minusGoods, final EditText et_goodsNum, final GoodsObj goodsObj){
        // Stock is parsed once, when the listeners are attached, and captured by the watcher;
        // later changes to goodsObj.store_real have no effect on an open dialog.
        final int store_real = Integer.valueOf(goodsObj.store_real);
        iv_addGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plus and minus buttons only rewrite the text; the watcher then clamps it.
                // Example: "1" minus becomes "0", which the watcher turns back into "1".
                et_goodsNum.setText(String.valueOf(Integer.valueOf(et_goodsNum.getText().toString())+1));
            }
        });
        iv_minusGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_goodsNum.setText(String.valueOf(Integer.valueOf(et_goodsNum.getText().toString())-1));
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself while the check rewrites the text, otherwise that
                // setText would call afterTextChanged again from inside itself; it is attached
                // again afterwards.
                et_goodsNum.removeTextChangedListener(this);
                initNumberEditDialogCheckNumber(editable.toString(),et_goodsNum,store_real);
                et_goodsNum.addTextChangedListener(this);
            }
        };
        et_goodsNum.addTextChangedListener(textWatcher);
    }
    /**
     * 数量编辑dialog 数量校验
     */
    private void initNumberEditDialogCheckNumber(String string, EditText et_goodsNum,int store_real) {
        // Empty input or values below 1 become "1". Values above 99 become the smaller of 99 and
        // the stock, each with its own toast, and values above the stock become the stock. In
        // every rewrite the cursor is put at the end. Example with stock 150: typing 120 gives 99.
        // With stock 50: typing 120 gives 50, and typing 60 also gives 50. Values from 1 to the
        // lower of 99 and the stock are left alone.
        ULog.INSTANCE.e(string + "--------------校验--------------" + store_real);
        if (TextUtils.isEmpty(string)) {
            et_goodsNum.setText("1");
            et_goodsNum.setSelection(1);
        } else {
            int i = Integer.valueOf(string);
            if (i < 1) {
                et_goodsNum.setText("1");
                et_goodsNum.setSelection(1);
            } else if (i > 99) {
                if (99 < store_real) {
                    // store_real is this call's own parameter, so lowering it to 99 affects only
                    // the text written here, not the value the watcher passes next time.
                    store_real = 99;
                    UToastUtil.showToastShort("最多只能购买99件哦!");
                } else {
                    UToastUtil.showToastShort("已达库存上限");
                }
                String text = String.valueOf(store_real);
                et_goodsNum.setText(text);
                et_goodsNum.setSelection(text.length());
            } else if (i> store_real){
                UToastUtil.showToastShort("已达库存上限");
                String text = String.valueOf(store_real);
                et_goodsNum.setText(text);
                et_goodsNum.setSelection(text.length());
            }
        }
    }

    /**
     * 订单提醒对话框：0:取消订单，1：删除订单，2：商品收货
     */
    public void orderEventConfirm(Activity activity, int eventType,RemindDialogInter remindDialogInter) {
        // eventType 0 asks to confirm cancelling the order, 1 to confirm deleting it, and 2 to
        // confirm receipt of the goods; any other value shows nothing. Types 0 and 1 have a title
        // and content, type 2 has content only. In every case the left button carries the action
        // and the right button backs out, and both go to remindDialogInter.
        mWeakReferenceActivity = new WeakReference<>(activity);
        if (eventType == 0) {
            RemindDialogObj remindDialogObj = new RemindDialogObj();
            remindDialogObj.initTitle("确认取消此订单？", R.color.color_2A2928, 18f, true);
            remindDialogObj.initContent("取消后订单无法恢复", R.color.color_777777, 14f, false);
            remindDialogObj.initLeftBtn("确认", R.color.color_777777, 16f, false);
            remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true);
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, remindDialogInter);
        } else if (eventType == 1) {
            RemindDialogObj remindDialogObj = new RemindDialogObj();
            remindDialogObj.initTitle("确认删除此订单？", R.color.color_2A2928, 18f, true);
            remindDialogObj.initContent("删除后订单无法恢复", R.color.color_777777, 14f, false);
            remindDialogObj.initLeftBtn("删除", R.color.color_777777, 16f, false);
            remindDialogObj.initRightBtn("取消", R.color.color_FE5A00, 16f, true);
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, remindDialogInter);
        } else if (eventType == 2) {
            RemindDialogObj remindDialogObj = new RemindDialogObj();
            remindDialogObj.initContent("商品是否已签收？", R.color.color_2A2928, 18f, true);
            remindDialogObj.initLeftBtn("是", R.color.color_777777, 16f, false);
            remindDialogObj.initRightBtn("否", R.color.color_FE5A00, 16f, true);
            MRemindDialogOperate.Companion.getInstance().showRemindDialog(remindDialogObj, remindDialogInter);

        }
    }
    /**
     * 数量编辑接口
     */
    public interface NumberEditInter {
        /**
         * Receives the edit box's parsed value when confirm is tapped; it is 0 only if the box was
         * empty.
         */
        void onNumber(int number);
    }
}
