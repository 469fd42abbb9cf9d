package tech.galvirix.ecommerce.bean.response

/**
 * 得到收获地址和配送来源相关信息
 */
data class ShippingMethodAndAddressObj(var dly_info : ArrayList<ShippingMethodKtObj> ?,var addr_def: ShippingAddressKtObj ?)
