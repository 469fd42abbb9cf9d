/*
 * Carries one WeChat SDK response (code, message, openId, response type and an extra string) as a
 * Parcelable, so it can travel as an Intent extra. Fields are written and read in constructor
 * order, and the nullable type is preceded by a presence flag.
 */
package tech.galvirix.botulib.lib.pay

import android.os.Parcel
import android.os.Parcelable

data class PayResult(var code: Int,
                     var message: String? = null,
                     var openId: String? = null,
                     var type: Int? = null,
                     var ext: String? = null) : Parcelable {

    // 19: 拉起小程序的响应类型
    fun isLaunchWXMiniProgram(): Boolean {
        return if (this.type == null) {
            false
        } else {
            this.type == 19
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(code)
        parcel.writeString(message)
        parcel.writeString(openId)
        // A non-null type writes the flag 1 inside let and then the value, so 19 becomes 1, 19; a
        // null type writes only 0.
        parcel.writeInt(type?.let {
            parcel.writeInt(1) //type不为null
            it
        } ?: 0)
        parcel.writeString(ext)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PayResult> {
        override fun createFromParcel(parcel: Parcel): PayResult {
            return PayResult(parcel.readInt(), parcel.readString(), parcel.readString(),
                    parcel.readInt().let {
                        if (it == 0) {
                            null
                        } else {
                            parcel.readInt()
                        }
                    }, parcel.readString())
        }

        override fun newArray(size: Int): Array<PayResult?> {
            return arrayOfNulls(size)
        }
    }

}
