package tech.galvirix.botulib.bean

/**
 * 一些基础配置的实体类
 */
class MCommonConfigObj(var servicePhone: String)
