/*
 * Parcelable pair of a name and a nullable selected flag. writeToParcel writes the name and then
 * the flag, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package tech.galvirix.health.bean.responseobj

import android.os.Parcel
import android.os.Parcelable

class HealthRepeatRemindObj() :Parcelable{
    var name:String? = ""
    var isSelected:Boolean? = false

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        // readValue returns null when null was written, and the safe cast turns any non-Boolean
        // value into null instead of throwing.
        isSelected = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(isSelected)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HealthRepeatRemindObj> {
        override fun createFromParcel(parcel: Parcel): HealthRepeatRemindObj {
            return HealthRepeatRemindObj(parcel)
        }

        override fun newArray(size: Int): Array<HealthRepeatRemindObj?> {
            return arrayOfNulls(size)
        }
    }
}
