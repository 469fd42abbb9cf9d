/*
 * Supplies the pickerview wheel with the sugar-stage choices. The constructor fills a fixed list
 * with TYPE_STAGE_BEFORE and then TYPE_STAGE_POST. The three WheelAdapter methods answer the
 * count, the item at a position and the position of an item from that list.
 */
package tech.galvirix.mine.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;
import tech.galvirix.businesscomponent.enums.SignSugarStageTypeEnum;

public class SignSugarStageTypeAdapter implements WheelAdapter<SignSugarStageTypeEnum> {

    private List<SignSugarStageTypeEnum> mSignSugarStageTypeEnum = new ArrayList<>();

    public SignSugarStageTypeAdapter() {
        mSignSugarStageTypeEnum.clear();
        mSignSugarStageTypeEnum.add(SignSugarStageTypeEnum.TYPE_STAGE_BEFORE);
        mSignSugarStageTypeEnum.add(SignSugarStageTypeEnum.TYPE_STAGE_POST);
    }

    /**
     * {@link WheelAdapter#getItemsCount()}
     * */
    @Override
    public int getItemsCount() {
        return mSignSugarStageTypeEnum.size();
    }

    /**
     * {@link WheelAdapter#getItem(int)}
     * */
    @Override
    public SignSugarStageTypeEnum getItem(int index) {
        // Out-of-range indexes such as -1 or 2 return null instead of throwing.
        return (index >= 0 && index < mSignSugarStageTypeEnum.size()) ?
                mSignSugarStageTypeEnum.get(index) : null;
    }

    /**
     * {@link WheelAdapter#indexOf(Object)}
     * */
    @Override
    public int indexOf(SignSugarStageTypeEnum o) {
        // Returns -1 for a value not in the list, null included.
        return mSignSugarStageTypeEnum.indexOf(o);
    }
}
