package tech.galvirix.ecommerce.bean.request

/**
 * 提交售后申请（申请售后页面）
 * type: 1 退货 / 2 换货；title 售后原因；content 问题描述（150字内）；image_file 上传后的图片路径；
 * remark 补充说明（40字内）；express_delivery 物流信息（申请时为空）；num 申请数量
 */
class EcommerceAfterApplyCommitRequestObj(var order_id: String?, var type: String?, var content: String?,
                                          var title: String?, var image_file: String?, var remark: String?,
                                          var express_delivery: String?, var product_name: String?,
                                          var num: String?, var product_id: String?)
    : ECommerceBaseParamsObj("b2c.aftersale.app_apply_aftersale")
