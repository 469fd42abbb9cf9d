/*
 * Holds the information module's endpoint URLs. Each one is built once by appending a path to a
 * base prefix from MApiConfig. The article detail URL uses the V200 prefix, and all the others use
 * V100.
 */
package tech.galvirix.information.api

import tech.galvirix.botulib.api.MApiConfig

/**
 * URLs ending in "?token=" expect the caller to append the token value directly, so any further
 * query parameters must follow it with "&".
 */
object InformationApi {

    //资讯分类列表
    val apiGetAssortments: String = MApiConfig.lifeMedicalMedicalV100 + "api/article/assortment/static/getAssortments"

    //资讯详情列表
    val apiQueryArticleAssortmentId: String = MApiConfig.lifeMedicalMedicalV100 + "api/article/static/queryArticleAssortmentId"

    //资讯详情
    val apiQueryArticleInfo: String = MApiConfig.lifeMedicalMedicalV200 + "api/article/static/selectById"

    //资讯评论列表
    val apiMyCommentList: String = MApiConfig.lifeMedicalMedicalV100 + "api/comment/myCommentList?token="

    //资讯评论详情
    val apiMyCommentDetails: String = MApiConfig.lifeMedicalMedicalV100 + "api/comment/getCommentDetail?token="

    //资讯评论删除
    val apiMyCommentDelete: String = MApiConfig.lifeMedicalMedicalV100 + "api/comment/commentDelete?token="

    //资讯收藏列表
    val apiMyCollectionList: String = MApiConfig.lifeMedicalMedicalV100 + "api/articleCollect/select?token="

    //健教列表清空
    val apiDeleteUserId: String = MApiConfig.lifeMedicalMedicalV100 + "api/articleCollect/delectUserId?token="

    //资讯取消收藏
    val apiBatchDelete: String = MApiConfig.lifeMedicalMedicalV100 + "api/articleCollect/batchDelect?token="

}
