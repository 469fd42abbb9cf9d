/*
 * Feeds a wheel picker with a list of integers, showing each value as is and mapping a value back
 * to its position.
 */
package tech.galvirix.pharmacy.ui.view.viewAdapter;

import java.util.List;
import java.util.Objects;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;

public class IntegerSelectAdapter implements WheelAdapter<Integer> {
    private List<Integer> mDatas;

    public IntegerSelectAdapter(List<Integer> datas) {
        mDatas = datas;
    }

    @Override
    public int getItemsCount() {
        return mDatas.size();
    }

    @Override
    public Integer getItem(int index) {
        return mDatas.get(index);
    }

    @Override
    public int indexOf(Integer o) {
        // Returns 0 when no entry matches. Objects.equals compares by value, so a boxed 200 finds
        // an entry 200 even if it is a different Integer object.
        int index = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (Objects.equals(o, mDatas.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }
}
