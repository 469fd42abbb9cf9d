/*
 * Global settings: a compile-time release flag and a mutable push switch.
 */
package tech.galvirix.botulib.config

object MConfig {

    /**
     * 是否发布版本
     */
    const val isReleaseVersion = true

    /**
     * 是否连接推送地址
     */
    var isPush = true

}
