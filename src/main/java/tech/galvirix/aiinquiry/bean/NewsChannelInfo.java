/*
 * Channel entry that can be ordered by its sort value, stored with Java serialization, and passed
 * between Android components as a Parcelable. compareTo parses sort on both sides as an integer;
 * when either side fails to parse, it logs the error and reports the two as equal. The parcel form
 * carries id, logicDelete, the dates, name, sort and isEdit, but not selected, so selected is null
 * on a copy rebuilt from a parcel.
 */
package tech.galvirix.aiinquiry.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.baselib.log.ULog;

import java.io.Serializable;

/**
 * 新闻频道
 */
public class NewsChannelInfo implements Serializable, Comparable<NewsChannelInfo>, Parcelable {

    /**
     * 序列化ID
     */
    private static final transient long serialVersionUID = 4840409765315606181L;
    /**
     * 频道编号
     */
    private String id;

    /**
     * Passed through the parcel and toString unchanged; nothing here interprets its value.
     */
    private String logicDelete;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 更新时间
     */
    private String updateDate;
    /**
     * 频道名称
     */
    private String name;
    /**
     * 排序
     */
    private String sort;

    /**
     * A nullable box that is left out of the parcel, so it survives only Java serialization or
     * direct assignment. It is public and is also reached through getSelected and setSelected.
     */
    public Integer selected;

    /**
     * 是否可以编辑
     */
    private boolean isEdit;

    public NewsChannelInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes. isEdit arrives as one byte, where any nonzero
     * value means true.
     */
    protected NewsChannelInfo(Parcel in) {
        id = in.readString();
        logicDelete = in.readString();
        createDate = in.readString();
        updateDate = in.readString();
        name = in.readString();
        sort = in.readString();
        isEdit = in.readByte() != 0;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogicDelete() {
        return logicDelete;
    }

    public void setLogicDelete(String logicDelete) {
        this.logicDelete = logicDelete;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    @Override
    public String toString() {
        return "NewsChannelInfo{" +
                "id='" + id + '\'' +
                ", logicDelete='" + logicDelete + '\'' +
                ", createDate='" + createDate + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", name='" + name + '\'' +
                ", sort='" + sort + '\'' +
                ", selected=" + selected +
                ", isEdit=" + isEdit +
                '}';
    }

    /**
     * @Title: compareTo
     * @Description: 按照排序从小到大 排序
     */
    @Override
    public int compareTo(NewsChannelInfo another) {
        // Both sort strings are parsed as numbers. For example, "3" against "10" returns -1,
        // whereas plain string order would put "10" first. A null or non-numeric sort on either
        // side throws NumberFormatException.
        try {
            if (Integer.parseInt(sort) > Integer.parseInt(another.getSort())) {
                return 1;
            } else {
                if (Integer.parseInt(sort) < Integer.parseInt(another.getSort())) {
                    return -1;
                } else {
                    return 0;
                }
            }
        } catch (NumberFormatException exception) {
            // A parse failure is logged and the pair is treated as equal, instead of the exception
            // reaching the caller.
            ULog.INSTANCE.e(exception.getMessage(), exception);
            return 0;
        }
    }

    public static final Creator<NewsChannelInfo> CREATOR = new Creator<NewsChannelInfo>() {
        @Override
        public NewsChannelInfo createFromParcel(Parcel in) {
            return new NewsChannelInfo(in);
        }

        @Override
        public NewsChannelInfo[] newArray(int size) {
            return new NewsChannelInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(logicDelete);
        dest.writeString(createDate);
        dest.writeString(updateDate);
        dest.writeString(name);
        dest.writeString(sort);
        // Written as 1 or 0 to match the readByte() != 0 check in the parcel constructor.
        dest.writeByte((byte) (isEdit ? 1 : 0));
    }
}
