/*
 * Feeds a wheel picker with the description text of each DiscountsTypeEnum in a list, and maps a
 * picked description back to its list position.
 */
package tech.galvirix.pharmacy.ui.view.viewAdapter;

import android.text.TextUtils;

import java.util.List;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;
import tech.galvirix.pharmacy.enumOperate.DiscountsTypeEnum;

public class DiscountsTypeSelectAdapter implements WheelAdapter<String> {
    private List<DiscountsTypeEnum> mDatas;

    public DiscountsTypeSelectAdapter(List<DiscountsTypeEnum> datas) {
        // The caller's list is kept by reference, so later changes to it show up in the wheel
        // without a new adapter.
        mDatas = datas;
    }

    @Override
    public int getItemsCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int index) {
        return mDatas.get(index).discountsDes;
    }

    @Override
    public int indexOf(String o) {
        // Starts at 0 so that a label matching no entry selects the first row; with duplicate
        // descriptions the first match wins.
        int index = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (TextUtils.equals(o, mDatas.get(i).discountsDes)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
