/*
 * Describes one sport project and can be passed between Android components as a Parcelable.
 * writeToParcel writes eleven values in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order. Adding or moving a field means changing both methods
 * together. The private tag flag is reached through isTag and setTag and travels as a single byte.
 */
package tech.galvirix.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SportRecordObj implements Parcelable{

    public String projectId;
    public String projectName;
    public String picture;
    public double energyConsume;//消耗的能量
    public String categoryId;
    public String unit;//单位 0 表示时间 1 组/个   2 表示次数，3表示分钟
    public String logicDelete;
    public String createDate;
    public String updateDate;
    public String energyVo;//计算时间时候的能量数（列如 ： 跳绳 范围：5-7时候的能量数是2.2）

    private boolean tag = false;

    protected SportRecordObj(Parcel in) {
        projectId = in.readString();
        projectName = in.readString();
        picture = in.readString();
        energyConsume = in.readDouble();
        categoryId = in.readString();
        unit = in.readString();
        logicDelete = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        energyVo = in.readString();
        // tag is written as 1 or 0 and read back as true for any nonzero byte.
        tag = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances; createFromParcel calls
     * the Parcel constructor.
     */
    public static final Creator<SportRecordObj> CREATOR = new Creator<SportRecordObj>() {
        @Override
        public SportRecordObj createFromParcel(Parcel in) {
            return new SportRecordObj(in);
        }

        @Override
        public SportRecordObj[] newArray(int size) {
            return new SportRecordObj[size];
        }
    };

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(projectId);
        parcel.writeString(projectName);
        parcel.writeString(picture);
        parcel.writeDouble(energyConsume);
        parcel.writeString(categoryId);
        parcel.writeString(unit);
        parcel.writeString(logicDelete);
        parcel.writeString(createDate);
        parcel.writeString(updateDate);
        parcel.writeString(energyVo);
        parcel.writeByte((byte) (tag ? 1 : 0));
    }
}
