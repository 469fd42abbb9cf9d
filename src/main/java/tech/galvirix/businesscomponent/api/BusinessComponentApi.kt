/*
 * Builds the endpoint addresses for this component by joining a service base prefix from
 * MApiConfig with a fixed path. Each value is computed once, when the object is first used, so
 * later changes to a prefix do not reach these values. The article detail page address is the one
 * value that does not use a prefix.
 */
package tech.galvirix.businesscomponent.api

import java.util.Locale

import tech.galvirix.botulib.api.MApiConfig

/**
 * The first four values use String.format with "%s%s", which gives the same text as the plain
 * joins used below. The H5 address is a compile-time constant ending in "articleId=", so an
 * article id added to the end completes the query.
 */
object BusinessComponentApi {

    /**
     * 查询健康金
     */
    val API_HEALTHY_GOLD = String.format(Locale.CHINA, "%s%s", MApiConfig.lifeBodysignsBodysignsV100, "api/signLog/static/healthGold")

    /**
     * 添加
     */
    val API_HEALTHLOG_ADDBATCH = String.format(Locale.CHINA, "%s%s", MApiConfig.lifeBodysignsBodysignsV100, "api/signLog/addSignLog")

    /**
     * 查询药物推荐
     */
    val API_HEALTHY_RECOMEND = String.format(Locale.CHINA, "%s%s", MApiConfig.lifeMallShopsV100, "api/ecommerce/static/recomendDrugs")

    /**
     * 发放健康金
     */
    val API_GOLD_AWARDGOLD = String.format(Locale.CHINA, "%s%s", MApiConfig.lifeHealthEncourageV100, "api/gold/static/awardGold")
    /**
     *
     * 保存运动数据
     */
    val apiAccountSetpUp: String = MApiConfig.lifeSportsSportsV100 + "api/daily-data/save"

    /**
     *  为用户添加健康金
     */
    val apiAddgold: String = MApiConfig.lifeHealthEncourageV100 + "api/gold/addGoldForUser"

    /**
     * 按标签查询资讯文章
     */
    val apiQueryAtlcleByteNew: String = MApiConfig.lifeMedicalMedicalV200 + "api/article/static/queryArticleByTagNew"

    /**
     * 按类型查询资讯文章
     */
    val apiQueryArticleByFlag: String = MApiConfig.lifeMedicalMedicalV100 + "api/article/static/queryArticleByFlag"

    /**
     * 资讯详情H5页面地址
     */
    const val h5ForArticleDetail = "http://203.0.113.10:10162/articleDetail?articleId="
}
