package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @describe 添加收货地址请求参数
 */

class EShopAddAddressParams : MBaseKtParamsObj() {
    /** 地址ID(编辑时使用)*/
    var addrId: String? = ""

    /** 收件人名字*/
    var receiverName: String? = ""

    /** 收件人号码*/
    var receiverMobile: String? = ""

    /** 收件人省*/
    var receiverState: String? = ""

    /** 收货人市*/
    var receiverCity: String? = ""

    /** 收货人地区*/
    var receiverDistrict: String? = ""

    /** 收货人地址*/
    var receiverAddress: String? = ""

    /** 收货人省码*/
    var receiverStateCode: String? = ""

    /** 收货人市码*/
    var receiverCityCode: String? = ""

    /** 收货人地区码*/
    var receiverDistrictCode: String? = ""

    /** 是否默认地址*/
    var df: Int? = 0
}
