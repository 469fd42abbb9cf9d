package tech.galvirix.ecommerce.bean.request

/**
 * 参与砍价的微信用户（WeixinsDataObj.users 的元素；调用方不读取其字段）
 */
class UsersDataObj
