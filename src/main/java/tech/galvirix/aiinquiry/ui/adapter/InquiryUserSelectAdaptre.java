/*
 * Feeds a wheel picker from a private copy of the InquiryUserObj list taken at construction, and
 * the count, lookup and position search all read that copy. An index outside the list gives null
 * rather than an exception.
 */
package tech.galvirix.aiinquiry.ui.adapter;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.aiinquiry.bean.InquiryUserObj;
import tech.galvirix.botulib.ui.view.pickerview.adapter.WheelAdapter;

public class InquiryUserSelectAdaptre implements WheelAdapter<InquiryUserObj> {
    private List<InquiryUserObj> mInquiryUserObj = new ArrayList<>();

    /**
     * A null list leaves the adapter empty with a count of 0. Entries are copied into the private
     * list, so later additions or removals on the caller's list are not seen.
     */
    public InquiryUserSelectAdaptre(List<InquiryUserObj> semptoms){
        mInquiryUserObj.clear();
        if(semptoms != null){
            mInquiryUserObj.addAll(semptoms);
        }
    }
    @Override
    public int getItemsCount() {
        return mInquiryUserObj.size();
    }

    @Override
    public InquiryUserObj getItem(int index) {
        if(index >= 0 && index < mInquiryUserObj.size()){
            return mInquiryUserObj.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(InquiryUserObj o) {
        // Returns -1 when the object is absent, matching entries by their equals method.
        return mInquiryUserObj.indexOf(o);
    }


}
