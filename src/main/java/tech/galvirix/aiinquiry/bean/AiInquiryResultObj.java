/*
 * Parcelable result for one candidate disease, so it can be passed between Android components. It
 * carries the disease id, name, an integer probability, info text and departments.
 */
package tech.galvirix.aiinquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AiInquiryResultObj implements Parcelable {

    public static final Creator<AiInquiryResultObj> CREATOR = new Creator<AiInquiryResultObj>() {
        @Override
        public AiInquiryResultObj createFromParcel(Parcel in) {
            return new AiInquiryResultObj(in);
        }

        @Override
        public AiInquiryResultObj[] newArray(int size) {
            return new AiInquiryResultObj[size];
        }
    };
    public String disease_id;
    public String disease_name;
    public int probability;
    public String disease_info;
    public String departments;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with probability as an int
     * between the strings; adding or reordering a field means changing both methods together.
     */
    protected AiInquiryResultObj(Parcel in) {
        disease_id = in.readString();
        disease_name = in.readString();
        probability = in.readInt();
        disease_info = in.readString();
        departments = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(disease_id);
        dest.writeString(disease_name);
        dest.writeInt(probability);
        dest.writeString(disease_info);
        dest.writeString(departments);

    }
}
