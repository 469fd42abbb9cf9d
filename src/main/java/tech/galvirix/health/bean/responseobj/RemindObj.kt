/*
 * Parcelable reminder record nested in each RemindVoListObj. writeToParcel writes six fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order. Adding or moving a field therefore means changing both. remindTime
 * holds a list of Long values rather than a single time.
 */
package tech.galvirix.health.bean.responseobj

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

//提醒
class RemindObj() :Parcelable{
    var remindId: String? = ""
    var remindTime:ArrayList<Long>? = null
    var beforeDays: String? = ""
    var remindTopic: String? = ""//提醒自定义文字
    var status: String? = ""
    var daySelect: String? = ""

    constructor(parcel: Parcel) : this() {
        remindId = parcel.readString()
        // This cast is unchecked, so the elements read back are not verified as Long.
        @Suppress("UNCHECKED_CAST")
        remindTime = parcel.readValue(Long::class.java.classLoader) as ArrayList<Long>?
        beforeDays = parcel.readString()
        remindTopic = parcel.readString()
        status = parcel.readString()
        daySelect = parcel.readString()
    }

    /**
     * String fields go through writeString and remindTime through writeValue, so nulls come back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(remindId)
        parcel.writeValue(remindTime)
        parcel.writeString(beforeDays)
        parcel.writeString(remindTopic)
        parcel.writeString(status)
        parcel.writeString(daySelect)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemindObj> {
        override fun createFromParcel(parcel: Parcel): RemindObj {
            return RemindObj(parcel)
        }

        override fun newArray(size: Int): Array<RemindObj?> {
            return arrayOfNulls(size)
        }
    }


}
