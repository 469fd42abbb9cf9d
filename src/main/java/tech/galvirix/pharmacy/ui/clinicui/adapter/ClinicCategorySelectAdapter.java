/*
 * Shows a list of clinic category objects in a wheel picker, using each entry's clinicTypeName as
 * the item text. The list is held by reference, so the count and items follow it at every call.
 */
package tech.galvirix.pharmacy.ui.clinicui.adapter;

import android.text.TextUtils;

import java.util.List;

import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;
import tech.galvirix.pharmacy.bean.clinicbean.other.ClinicCategoryObj;

public class ClinicCategorySelectAdapter implements WheelAdapter<String> {

    private List<ClinicCategoryObj> mDatas;

    public ClinicCategorySelectAdapter(List<ClinicCategoryObj> datas){
        this.mDatas = datas;
    }

    @Override
    public int getItemsCount() {
        return mDatas.size();
    }

    @Override
    public String getItem(int index) {
        return mDatas.get(index).clinicTypeName;
    }

    @Override
    public int indexOf(String o) {
        // An unmatched name returns 0, so an unknown value selects the first entry rather than an
        // invalid index.
        int index = 0;
        for(int i=0;i<mDatas.size();i++){
            ClinicCategoryObj obj = mDatas.get(i);
            if(TextUtils.equals(o,obj.clinicTypeName)){
                index = i;
                break;
            }
        }
        return index;
    }
}
