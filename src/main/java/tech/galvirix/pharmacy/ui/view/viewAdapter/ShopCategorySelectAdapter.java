/*
 * Feeds a wheel picker with the name of each ShopCategoryObj in a list, and maps a picked name
 * back to its list position.
 */
package tech.galvirix.pharmacy.ui.view.viewAdapter;

import android.text.TextUtils;

import java.util.List;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;
import tech.galvirix.pharmacy.bean.otherObj.ShopCategoryObj;

public class ShopCategorySelectAdapter implements WheelAdapter<String> {
    private List<ShopCategoryObj> mDatas;

    public ShopCategorySelectAdapter(List<ShopCategoryObj> datas) {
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
        return mDatas.get(index).name;
    }

    @Override
    public int indexOf(String o) {
        // Starts at 0 so that a name matching no entry selects the first row; with duplicate names
        // the first match wins.
        int index = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (TextUtils.equals(o, mDatas.get(i).name)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
