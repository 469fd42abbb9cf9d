/*
 * Singleton helper for the after-sale application screen that opens the shared bottom selection
 * dialog, either with a list the caller supplies or with a fixed two-entry list of return types.
 * The chosen string comes back through the CommonDialogSelectInter passed in.
 */
package tech.galvirix.ecommerce.service.operate;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.service.CommonDialogSelectInter;
import tech.galvirix.botulib.service.MCommonDialogOperate;

/**
 * @Description: 售后申请操作服务
 */
public class EcommerceApplayRefundOperate {
    private static EcommerceApplayRefundOperate mInstance;

    public static EcommerceApplayRefundOperate getInstance() {
        if (null == mInstance) {
            synchronized (EcommerceApplayRefundOperate.class) {
                if (null == mInstance) {
                    mInstance = new EcommerceApplayRefundOperate();
                }
            }
        }
        return mInstance;
    }

    /**
     * 显示选智类型列表
     */
    public void showFamilyRelationDialog(ArrayList<String> tabList, CommonDialogSelectInter<String> mSelectInter) {
        // The caller's list goes to the dialog unchanged.
        MCommonDialogOperate.Companion.getInstance().showCommonBottomDialog(tabList, mSelectInter);
    }

    /***
     * 退货类型有 退货 换货
     */
    public void showyRelationDialog(CommonDialogSelectInter<String> mSelectInter) {

        // Entry order sets the order shown in the dialog: return first, exchange second.
        List<String> tabList = new ArrayList<>();
        tabList.add("退货");
        tabList.add("换货");
        MCommonDialogOperate.Companion.getInstance().showCommonBottomDialog(tabList, mSelectInter);
    }
}
