package tech.galvirix.eshop.bean.response

/**
 * Description :自定义商品属性的实体类
 */
data class CustomAttributeObj(var text: String, var value: String)
