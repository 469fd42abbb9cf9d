/*
 * Shows a small popup with delete and edit actions beside an anchor view and forwards the chosen
 * action to an EditInter callback. A lazily created singleton keeps a weak reference to the last
 * activity passed in, used only to inflate the popup layout. The popup is sized to its measured
 * content and returned so the caller can dismiss it.
 */
package tech.galvirix.pharmacy.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.android.baselib.util.UScreenUtil;

import java.lang.ref.WeakReference;

import tech.galvirix.pharmacy.R;

/**
 * 门店管理模块PopWindow工具类
 */
public class ShopManagePopWOperate {

    private static ShopManagePopWOperate mInstance;         //PopW工具类实例
    private WeakReference<Activity> mWeakActivity;          //上下文

    private ShopManagePopWOperate() {
    }

    /**
     * 获取PopW工具类实例
     *
     * @return PopW工具类实例
     */
    public static ShopManagePopWOperate getInstance() {
        if (mInstance == null) {
            // Locks on ShopManageDialogOperate.class, so creating this instance and that class's
            // instance share one lock.
            synchronized (ShopManageDialogOperate.class) {
                if (mInstance == null) {
                    mInstance = new ShopManagePopWOperate();
                }
            }
        }
        return mInstance;
    }

    /**************************************************************************
     * 展示活动编辑弹窗
     ***************************************************************************/

    /**
     * 展示活动编辑弹窗
     *
     * @param activity      上下文
     * @param anchorView    锚点View
     * @param editInter     编辑回调
     * @return 编辑弹窗
     */
    public PopupWindow showEditActivityInfoPopW(Activity activity, View anchorView, EditInter editInter) {
        mWeakActivity = new WeakReference<>(activity);
        View popWView = View.inflate(mWeakActivity.get(), R.layout.view_popw_editactivityinfo, null);
        View deleteView = popWView.findViewById(R.id.v_deleteEvent);
        View editView = popWView.findViewById(R.id.v_editEvent);
        // measure(0, 0) passes UNSPECIFIED specs on both axes, so the popup takes the layout's
        // natural width and height.
        popWView.measure(0, 0);
        PopupWindow popWin = new PopupWindow(popWView,
                popWView.getMeasuredWidth(), popWView.getMeasuredHeight(),
                false);
        popWin.setBackgroundDrawable(new ColorDrawable());
        popWin.setOutsideTouchable(true);
        popWin.setTouchable(true);
        popWin.setFocusable(true);
        popWin.setAnimationStyle(R.style.AnimationPreview);
        //计算x偏移量
        int xOffset = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(156);
        popWin.showAsDropDown(anchorView, xOffset, 0);

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, the click is ignored and the popup stays open.
                if (editInter != null) {
                    popWin.dismiss();
                    editInter.deleteEvent();
                }
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editInter != null) {
                    popWin.dismiss();
                    editInter.editEvent();
                }
            }
        });
        return popWin;
    }

    /**
     * 编辑回调接口
     */
    public interface EditInter {
        /**
         * 删除编辑项回调
         */
        void deleteEvent();

        /**
         * 编辑回调
         */
        void editEvent();
    }
}
