/*
 * Supplies a wheel picker with a fixed two-entry list of sugar stage types, built in the
 * constructor, and maps between wheel positions and entries.
 */
package tech.galvirix.businesscomponent.adapter;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;
import tech.galvirix.businesscomponent.enums.SignSugarStageTypeEnum;

public class SignSugarStageTypeAdapter implements WheelAdapter<SignSugarStageTypeEnum> {

    /**
     * Wheel order: index 0 is TYPE_STAGE_BEFORE, index 1 is TYPE_STAGE_POST.
     */
    private List<SignSugarStageTypeEnum> mSignSugarStageTypeEnum = new ArrayList<>();

    public SignSugarStageTypeAdapter() {
        mSignSugarStageTypeEnum.clear();
        mSignSugarStageTypeEnum.add(SignSugarStageTypeEnum.TYPE_STAGE_BEFORE);
        mSignSugarStageTypeEnum.add(SignSugarStageTypeEnum.TYPE_STAGE_POST);
    }

    @Override
    public int getItemsCount() {
        return mSignSugarStageTypeEnum.size();
    }

    @Override
    public SignSugarStageTypeEnum getItem(int index) {
        // Out-of-range indices such as -1 or 2 give null instead of throwing.
        if (index >= 0 && index < mSignSugarStageTypeEnum.size()) {
            return mSignSugarStageTypeEnum.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(SignSugarStageTypeEnum sign) {
        // Returns -1 for a value not in the list, including null.
        return mSignSugarStageTypeEnum.indexOf(sign);
    }
}
