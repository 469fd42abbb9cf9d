/*
 * Supplies a picker wheel with a fixed list of four meal types, built once in the constructor in
 * the order breakfast, lunch, dinner, then TYPE_MEAL.
 */
package tech.galvirix.health.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;
import tech.galvirix.health.enums.MealtimesTypeEnum;

/**
 * @description :餐次类型选择
 */
public class MealtimesTypeAdapter implements WheelAdapter<MealtimesTypeEnum> {

    private List<MealtimesTypeEnum>  mMealtimesTypeEnums = new ArrayList<>();

    public MealtimesTypeAdapter() {
        mMealtimesTypeEnums.clear();
        mMealtimesTypeEnums.add(MealtimesTypeEnum.TYPE_BREAKFAST);
        mMealtimesTypeEnums.add(MealtimesTypeEnum.TYPE_LUNCH);
        mMealtimesTypeEnums.add(MealtimesTypeEnum.TYPE_DINNER);
        mMealtimesTypeEnums.add(MealtimesTypeEnum.TYPE_MEAL);
    }


    @Override
    public int getItemsCount() {
        return mMealtimesTypeEnums.size();
    }

    @Override
    public MealtimesTypeEnum getItem(int index) {
        // An index outside 0 to size-1, such as 4 or -1, yields null instead of throwing.
        return index >= 0 && index < mMealtimesTypeEnums.size() ? mMealtimesTypeEnums.get(index) : null;
    }

    @Override
    public int indexOf(MealtimesTypeEnum o) {
        // Returns -1 for any value not in the list, including null.
        return mMealtimesTypeEnums.indexOf(o);
    }
}
