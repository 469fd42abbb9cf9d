/*
 * Describes one selectable symptom by body part, name and id, and is Parcelable so it can pass
 * between Android components. The parcel constructor reads the three strings in the same order
 * writeToParcel writes them, body_part, symptom_name, then symptom_id. Changing one order without
 * the other would swap field values after unparcelling.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryobj;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 症状选择信息
 */
public class InquirySymptomObj implements Parcelable {

    public InquirySymptomObj(String body_part, String symptom_name, String symptom_id) {
        this.body_part = body_part;
        this.symptom_name = symptom_name;
        this.symptom_id = symptom_id;
    }

    protected InquirySymptomObj(Parcel in) {
        body_part = in.readString();
        symptom_name = in.readString();
        symptom_id = in.readString();
    }

    /**
     * Rebuilds instances through the protected parcel constructor; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<InquirySymptomObj> CREATOR = new Creator<InquirySymptomObj>() {
        @Override
        public InquirySymptomObj createFromParcel(Parcel in) {
            return new InquirySymptomObj(in);
        }

        @Override
        public InquirySymptomObj[] newArray(int size) {
            return new InquirySymptomObj[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(body_part);
        parcel.writeString(symptom_name);
        parcel.writeString(symptom_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**身体部位编号*/
    public String body_part;
    public String symptom_name;
    public String symptom_id;

}
