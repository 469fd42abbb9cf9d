/*
 * JSON target for data.params in the MEcommerceCommandParseObj branch; each field is null by
 * default and is put into the routing Bundle.
 */
package tech.galvirix.botulib.service.command

class MWXCommandObj {

    var goods_id: String? = null
    var product_id: String? = null

    var action_id: String? = null
    var beikanren_id: String? = null
    var pt_id: String? = null
    var share_user_id: String? = null
    var activity_id: String? = null
}
