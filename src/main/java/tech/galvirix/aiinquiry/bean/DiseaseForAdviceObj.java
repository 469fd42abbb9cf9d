/*
 * Parcelable id-and-name pair for a disease, so it can be passed between Android components.
 */
package tech.galvirix.aiinquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DiseaseForAdviceObj implements Parcelable {

    public String disease_id;
    public String disease_name;

    public DiseaseForAdviceObj(String disease_id, String disease_name) {
        this.disease_id = disease_id;
        this.disease_name = disease_name;
    }

    /**
     * Must read in the same order writeToParcel writes: id first, then name. Swapping either side
     * would silently exchange the two values.
     */
    protected DiseaseForAdviceObj(Parcel in) {
        disease_id = in.readString();
        disease_name = in.readString();
    }

    /**
     * Required by the Parcelable contract. createFromParcel rebuilds an instance through the
     * protected constructor, and newArray creates typed arrays of the requested size.
     */
    public static final Creator<DiseaseForAdviceObj> CREATOR = new Creator<DiseaseForAdviceObj>() {
        @Override
        public DiseaseForAdviceObj createFromParcel(Parcel in) {
            return new DiseaseForAdviceObj(in);
        }

        @Override
        public DiseaseForAdviceObj[] newArray(int size) {
            return new DiseaseForAdviceObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(disease_id);
        parcel.writeString(disease_name);
    }
}
