/*
 * Serializable address record with the same receiver fields as EShopAddAddressParams, plus userId,
 * a selection flag and province, city and district string lists that start as null.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable

/**
 * @describe 地址对象
 */

class EShopAddressObj : Serializable {

    var addrId: String? = ""

    var receiverName: String? = ""

    var receiverMobile: String? = ""

    var receiverState: String? = ""

    var receiverCity: String? = ""

    var receiverDistrict: String? = ""

    var receiverAddress: String? = ""

    var receiverStateCode: String? = ""

    var receiverCityCode: String? = ""

    var receiverDistrictCode: String? = ""

    /**
     * Like df in EShopAddAddressParams, this defaults to 0.
     */
    var df: Int? = 0

    var userId: String? = ""

    var isSelect: Boolean = false /** 是否被选中 */

    var state: MutableList<String>? = null /** 地址:省 */

    var city: MutableList<String>? = null /** 地址:市 */

    var district: MutableList<String>? = null /** 地址:街道 */
}
