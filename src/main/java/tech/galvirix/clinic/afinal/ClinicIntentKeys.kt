/*
 * Holds a broadcast action string constant whose value equals its own name.
 */
package tech.galvirix.clinic.afinal

object ClinicIntentKeys {
    /**
     * 通知我的预问诊界面
     */
    const val BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA = "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA"
}
