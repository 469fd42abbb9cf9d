/*
 * Parcelable carrier for five string values of a computed payment. It can travel between screens
 * in an Intent. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package tech.galvirix.pharmacy.bean.otherObj;

import android.os.Parcel;
import android.os.Parcelable;

public class HaveCouponsUpDataObj implements Parcelable {
    public String amountReceivable;
    public String discountPrice;
    public String discountRate;
    public String discountType;
    public String receiveMoney;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Because this constructor is
     * protected, code outside the package and its subclasses creates instances only through
     * CREATOR.
     */
    protected HaveCouponsUpDataObj(Parcel in) {
        amountReceivable = in.readString();
        discountPrice = in.readString();
        discountRate = in.readString();
        discountType = in.readString();
        receiveMoney = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(amountReceivable);
        parcel.writeString(discountPrice);
        parcel.writeString(discountRate);
        parcel.writeString(discountType);
        parcel.writeString(receiveMoney);
    }

    /**
     * Android looks up this static field to rebuild instances. newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Creator<HaveCouponsUpDataObj> CREATOR = new Creator<HaveCouponsUpDataObj>() {
        @Override
        public HaveCouponsUpDataObj createFromParcel(Parcel in) {
            return new HaveCouponsUpDataObj(in);
        }

        @Override
        public HaveCouponsUpDataObj[] newArray(int size) {
            return new HaveCouponsUpDataObj[size];
        }
    };
}
