/*
 * Supplies a picker wheel with the two sugar stage types, fixed at construction, with
 * TYPE_STAGE_BEFORE at index 0 and TYPE_STAGE_POST at index 1.
 */
package tech.galvirix.health.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;
import tech.galvirix.businesscomponent.enums.SignSugarStageTypeEnum;

public class SignSugarStageTypeAdapter implements WheelAdapter<SignSugarStageTypeEnum> {

    private List<SignSugarStageTypeEnum>  mSignSugarStageTypeEnum = new ArrayList<>();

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
        // Only indices 0 and 1 return an item; any other index returns null.
        return index >= 0 && index < mSignSugarStageTypeEnum.size() ? mSignSugarStageTypeEnum.get(index) : null;
    }

    @Override
    public int indexOf(SignSugarStageTypeEnum o) {
        // A value missing from the list gives -1.
        return mSignSugarStageTypeEnum.indexOf(o);
    }
}
