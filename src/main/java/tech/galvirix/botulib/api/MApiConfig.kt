/*
 * Chooses server hosts and precomputes a base URL prefix for each backend service. A host comes
 * from the biconlife.server system property when set, otherwise from netType, fixed at 0. Prefixes
 * are vals initialized once in declaration order, so later property changes reach only baseApiH5,
 * which recomputes on each read.
 */
package tech.galvirix.botulib.api

/**
 * $des 服务urlapi注册（请勿从网络获取地址，否则视为提交 更新或者升级app代码）
 */
object MApiConfig{
    /**
     * 0: online<br></br>
     * 1: tencent cloud<br></br>
     * 2: office test api<br></br>
     * 3: out network test api
    </br> */
    val netType: Int
        get() = 0
    /**
     * 服务基础地址，按 netType 选择
     */
    private val baseApi: () ->String
        get() = {
            System.getProperty("biconlife.server") ?: when (netType) {
                // The system property wins over netType, so setting it sends every main-API prefix
                // to one host.
                0 ->//online
                    "https://app-web.host.example:8017"
                1 ->//tencent cloud
                "http://203.0.113.254:8090"
                2 ->//office test api
                "https://app-web-test.host.example:8091"
                3 ->//out network test api
                "https://app-web-test.host.example:8091/pre"

                else -> ""

            }
        }
    /**
     * Version segments are lambdas behind getters, called with (); each starts and ends with a
     * slash, which MApi paths rely on.
     */
    val baseApiV100: () ->String
        get() = { "/V1.0.0/" }
    private val baseApiV110: () -> String
        get() = { "/V1.1.0/" }
    private val baseApiV200: () -> String
        get() = { "/V2.0.0/" }

    //文件服务地址
    private val baseApiFile: String = System.getProperty("biconlife.server") ?: when (netType) {

            // Evaluated once at initialization; with the server property set, files go to the same
            // host as the main API.
            0 ->
                "https://file.host.example"

            1 -> {
                "https://file-inside.host.example"
            }
            2 -> {
                "https://file-inside.host.example"
            }
            3 -> {
                "https://file.host.example"
            }
            else->{
                "https://file-inside.host.example"
            }

        }

    /**
     * Recomputed on each read; the property form gets /# appended, and netType 3 has no branch
     * here, falling to else.
     */
    val baseApiH5: String
        get() = System.getProperty("biconlife.server")?.plus("/#") ?: when (netType) {
        0 ->
            "http://app-web.host.example:2820/#"

        1 -> {
            "http://203.0.113.227:7001/#"
        }
        2 -> {
            "http://api.host.example:2810/#"
        }
        else->{
            "http://203.0.113.254:7007/#"
        }

    }

    //第一部分: life-authority-account
    val lifeAuthorityAccountV100: String = baseApi() + "/life-authority-account" + baseApiV100()
    /**
     * Example: with the property set to host H, this is H/life-authority-account/V1.1.0/.
     */
    val lifeAuthorityAccountV110: String = baseApi() + "/life-authority-account" + baseApiV110()

    val lifeAuthorityAccountV200: String = baseApi() + "/life-authority-account" + baseApiV200()
    /**
     * Unversioned prefixes end in their own slash, so paths join as on versioned ones.
     */
    val lifeHealthHealth: String = baseApi() + "/life-health-health/"
    val lifeHealthHealthV100: String = baseApi() + "/life-health-health" + baseApiV100()
    val lifeHealthHealthV200: String = baseApi() + "/life-health-health" + baseApiV200()

    //第一部分: life-foods-foods
    val lifeFoodsFoods: String = baseApi() + "/life-foods-foods/"
    val lifeFoodsFoodsV100: String = baseApi() + "/life-foods-foods" + baseApiV100()

    //第一部分: life-cyclopedia-cyclopedia 新版百科
    val newFoodsAllV100: String = baseApi() + "/life-cyclopedia-cyclopedia" + baseApiV100()

    // lifeComponentBase
    val lifeComponentBaseV100: String = baseApi() + "/life-component-base" + baseApiV100()
    val lifeComponentBaseV200: String = baseApi() + "/life-component-base" + baseApiV200()
    val lifeMedicalMedicalV100: String = baseApi() + "/life-medical-medical" + baseApiV100()
    val lifeMedicalMedicalV200: String = baseApi() + "/life-medical-medical" + baseApiV200()
    val lifeMallShops: String = baseApi() + "/life-mall-shops/"
    val lifeMallShopsV100: String = baseApi() + "/life-mall-shops" + baseApiV100()

    val lifeMallORDERV100: String = baseApi() + "/life-mall-order" + baseApiV100()
    val lifeSocialSocialV100: String = baseApi() + "/life-social-social" + baseApiV100()
    val lifeSocialSocialStaticV100: String = baseApi() + "/life-social-social/static" + baseApiV100()
    val lifeSocialSocialV200: String = baseApi() + "/life-social-social" + baseApiV200()
    val lifeHealthEncourageV100: String = baseApi() + "/life-health-encourage" + baseApiV100()
    val lifeMallReserveV100: String = baseApi() + "/life-mall-reserve" + baseApiV100()

    val lifeMallVisit: String = baseApi() + "/life-mall-visit"
    /**
     * lifeMallVisit must stay declared above: properties initialize top to bottom, and a later one
     * would be read as null here.
     */
    val lifeMallVisitV100: String = lifeMallVisit + baseApiV100()

    /**
     * Same ordering rule: baseApiFile is declared earlier, so it is set when this prefix is built.
     */
    val fileServiceV100: String = baseApiFile + baseApiV100()
    val lifeSportsSportsV100: String = baseApi() + "/life-sports-sports" + baseApiV100()

    val lifeComponetMessageV100: String = baseApi() + "/life-component-message" + baseApiV100()

    //第一部分: life-mall-order
    val lifeMallOrderV100: String = baseApi() + "/life-mall-order" + baseApiV100()

    //第一部分:life-bodysigns-bodysigns
    val lifeBodysignsBodysignsV100: String =baseApi()+"/life-bodysigns-bodysigns"+ baseApiV100()

    //第一部分 life-cyclopedia-cyclopedia 新版百科
    val lifeCyclopediaCyclopediaV100: String = baseApi() + "/life-cyclopedia-cyclopedia" + baseApiV100()

}
