/*
 * Holds string keys for saved values; each value repeats its own name.
 */
package tech.galvirix.botulib.afinal

/**
 * 存放保存的key值
 */
object MSPKeys{
    const val IS_SELLER = "IS_SELLER"
    const val CLINIC_INTERROGATION_ORDERID = "CLINIC_INTERROGATION_ORDERID"
    const val WXCOMMAND_ISME="WXCOMMAND_ISME"//是否来自命令跳转(com.您的包名)

}
