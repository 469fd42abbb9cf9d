package tech.galvirix.botulib.bean

/**
 * @description  服丧对象
 */
class MournObj(var lamentMode: Boolean)
