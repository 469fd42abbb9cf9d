/*
 * Process-wide singleton that offers the family relation picker: it builds the list of selectable
 * relations and hands it, with the caller's callback, to the shared bottom-dialog helper from the
 * common library.
 */
package tech.galvirix.clinic.service;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.service.CommonDialogSelectInter;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.clinic.enums.FamilyRelationEnum;

public class ClinicDialogOperate {
    private static ClinicDialogOperate mInstance = null;

    private ClinicDialogOperate() {
    }

    /**
     * Lazy double-checked creation: the outer null test skips locking once the instance exists,
     * and the inner test under the class lock stops two threads from each creating one.
     */
    public static ClinicDialogOperate getInstance() {
        if (mInstance == null) {
            synchronized (ClinicDialogOperate.class) {
                if (mInstance == null) {
                    mInstance = new ClinicDialogOperate();
                }
            }
        }
        return mInstance;
    }

    /**
     * 底部显示家庭关系选择dialog
     */
    public void showFamilyRelationDialog(CommonDialogSelectInter<FamilyRelationEnum> dialogSelectInter) {
        // Seven relations in display order; MYSELF and NOSET are left out, so only these are
        // offered to the picker.
        List<FamilyRelationEnum> selectEnum = new ArrayList<>();
        selectEnum.add(FamilyRelationEnum.FATHER);
        selectEnum.add(FamilyRelationEnum.MOTHER);
        selectEnum.add(FamilyRelationEnum.HUSBAND);
        selectEnum.add(FamilyRelationEnum.WIFE);
        selectEnum.add(FamilyRelationEnum.SON);
        selectEnum.add(FamilyRelationEnum.DAUGHTER);
        selectEnum.add(FamilyRelationEnum.OTHER);
        MCommonDialogOperate.Companion.getInstance().showCommonBottomDialog(selectEnum, dialogSelectInter);

    }

}
