/*
 * Lets the user pick where a discount applies from a dialog, keeps that choice, and shows it
 * either as an editable row or as read-only text. A pick or a restored activity sets
 * mSelectedDiscountsUseScope, which currentDataState checks and initRequestParams turns into the
 * request's scope type. initNoEditView and initEditView map the activity's scope string the same
 * way: ALL_GOODS when it equals that type, APPOINT_GOODS otherwise.
 */
package tech.galvirix.pharmacy.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;
import tech.galvirix.pharmacy.bean.requestObj.ActivityEditRequestObjJava;
import tech.galvirix.pharmacy.enumOperate.DiscountsUseScopeEnum;
import tech.galvirix.pharmacy.service.ShopManageViewStateOperate;

/**
 * Description: 优惠适用范围View
 * Package tech.galvirix.pharmacy.ui.view
 * <p>
 */
public class ActivityDiscountsUseScopeView extends LinearLayout {
    /**
     * Receives true on every scope selection and when initEditView restores one; there is no
     * path that reports false.
     */
    private DataStateInter mDataStateInter;//数据状态回调
    //适用范围有关
    private Context mContext;
    /**
     * Null until the user picks a scope or initEditView restores one; nothing sets it back to
     * null.
     */
    private DiscountsUseScopeEnum mSelectedDiscountsUseScope;

    //可编辑布局
    private View ll_editViewRoot;
    private View v_useScope;
    private TextView tv_useScope;

    //不可编辑布局
    private View ll_noEditViewRoot;
    private TextView tv_noEditUseScope;

    public ActivityDiscountsUseScopeView(Context context) {
        this(context, null);
    }

    public ActivityDiscountsUseScopeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityDiscountsUseScopeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflated without a parent, then added as the only child so both layout roots sit inside
        // this view.
        View rootView = View.inflate(context, R.layout.view_activity_discounts_usescope, null);
        ll_editViewRoot = rootView.findViewById(R.id.ll_editViewRoot);
        v_useScope = rootView.findViewById(R.id.v_useScope);
        tv_useScope = (TextView) rootView.findViewById(R.id.tv_useScope);

        ll_noEditViewRoot = rootView.findViewById(R.id.ll_noEditViewRoot);
        tv_noEditUseScope = (TextView) rootView.findViewById(R.id.tv_noEditUseScope);

        initEvent();
        addView(rootView);
    }

    private void initEvent() {
        v_useScope.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog needs an Activity, so the context passed to the constructor must be
                // one or the cast throws.
                ShopManageDialogOperate.getInstance().showDiscountUseScopeDialog(((Activity) mContext), new ShopManageDialogOperate.DiscountsUseScopeSelectInter() {
                    @Override
                    public void onSelect(DiscountsUseScopeEnum discountsUseScopeEnum) {
                        // The choice is stored before the label changes, so currentDataState is
                        // already true when the listener is told.
                        mSelectedDiscountsUseScope = discountsUseScopeEnum;
                        tv_useScope.setText(discountsUseScopeEnum.useScopeDes);
                        // Bold size 16 marks a chosen value, the same style the amount and time
                        // rows use once filled.
                        tv_useScope.setTextSize(16);
                        tv_useScope.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        if (mDataStateInter != null) {
                            mDataStateInter.onDataState(true);
                        }
                    }
                });
            }
        });
    }

    public void initData(DataStateInter dataStateInter) {
        mDataStateInter = dataStateInter;
    }

    public boolean currentDataState() {
        // True after any pick or restore; a pick can be replaced but never cleared.
        return null != mSelectedDiscountsUseScope;
    }

    public void initRequestParams(ActivityEditRequestObjJava activityEditRequestObjJava) {
        // Without a selection the request gets an empty scope string rather than null.
        activityEditRequestObjJava.scope = mSelectedDiscountsUseScope != null ? mSelectedDiscountsUseScope.useScopeType : "";
    }

    //不可编辑模式
    public void initNoEditView(ActivityInfoObj activityInfoObj) {
        // Both branches show only the read-only text; with null it keeps its previous content.
        if (null != activityInfoObj) {
            ll_editViewRoot.setVisibility(GONE);
            ll_noEditViewRoot.setVisibility(VISIBLE);

            // The scope is read from the scope field. Any value other than the ALL_GOODS type,
            // including null, is shown as APPOINT_GOODS.
            String useScopeStr = activityInfoObj.scope;
            if (TextUtils.equals(useScopeStr, DiscountsUseScopeEnum.ALL_GOODS.useScopeType)) {
                tv_noEditUseScope.setText(DiscountsUseScopeEnum.ALL_GOODS.useScopeDes);
            } else {
                tv_noEditUseScope.setText(DiscountsUseScopeEnum.APPOINT_GOODS.useScopeDes);
            }
        } else {
            ll_editViewRoot.setVisibility(GONE);
            ll_noEditViewRoot.setVisibility(VISIBLE);
        }
    }

    //可编辑模式
    public void initEditView(ActivityInfoObj activityInfoObj) {
        // Unlike the read-only path, this also sets the selection, so a restored activity counts
        // as complete and initRequestParams sends its scope back; a null scope becomes
        // APPOINT_GOODS here too.
        if (null != activityInfoObj) {
            ll_editViewRoot.setVisibility(VISIBLE);
            ll_noEditViewRoot.setVisibility(GONE);

            String useScopeStr = activityInfoObj.scope;
            if (TextUtils.equals(useScopeStr, DiscountsUseScopeEnum.ALL_GOODS.useScopeType)) {
                tv_useScope.setText(DiscountsUseScopeEnum.ALL_GOODS.useScopeDes);
                mSelectedDiscountsUseScope = DiscountsUseScopeEnum.ALL_GOODS;
            } else {
                tv_useScope.setText(DiscountsUseScopeEnum.APPOINT_GOODS.useScopeDes);
                mSelectedDiscountsUseScope = DiscountsUseScopeEnum.APPOINT_GOODS;
            }
            if (mDataStateInter != null) {
                mDataStateInter.onDataState(true);
            }
        } else {
            // With null, only the editable layout is shown and any earlier choice stays.
            ll_editViewRoot.setVisibility(VISIBLE);
            ll_noEditViewRoot.setVisibility(GONE);
        }
        // Applied on both branches, after any restored label is set.
        ShopManageViewStateOperate.getInstance().initDataViewState(tv_useScope);
    }

    public interface DataStateInter {
        void onDataState(boolean dataHasFinish);
    }
}
