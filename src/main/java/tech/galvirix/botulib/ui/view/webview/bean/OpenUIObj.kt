/*
 * Describes which screen a web page asks the app to open and with what parameters, plus the allow
 * list that guards that request. A page's JSON is parsed into OpenUIObj, whose classPath is
 * checked against OPEN_UI_CLASS_PATHS before launch. The whole object then travels to the target
 * as a Serializable extra, which is why it and its configs implement Serializable.
 */
package tech.galvirix.botulib.ui.view.webview.bean

import java.io.Serializable
import java.util.HashMap

/**
 * The screens that read an OpenUIObj from their M_OBJ extra: the only ones a link or a web page may
 * open by classPath ("webView" stands for MWebViewActivity).
 */
val OPEN_UI_CLASS_PATHS = setOf(
    "tech.galvirix.botulib.ui.activity.MWebViewActivity",
    "tech.galvirix.ecommerce.EcommerceKtActivity",
    "tech.galvirix.ecommerce.ui.activity.GoodDetailActivity",
    "tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity",
    "tech.galvirix.eshop.ui.activity.EShopDetailsOptSeckillActivity",
    "tech.galvirix.clinic.ui.activity.ClinicDoctorDetailKtActivity",
    "tech.galvirix.information.ui.activity.InformationListActivity",
    "tech.galvirix.mine.ui.activity.MycoinsActivity")

/**
 * 打开app页面的信息
 */
class OpenUIObj : Serializable {
    // Kept private and reached only through the explicit getModule and setModule functions.
    private var module = ""
    var classPath = ""
    // The JvmName renames move the generated accessors to appParamsMap, so they don't clash on the
    // JVM with the explicit getAppParams and setAppParams below that have the same signatures.
    @get:JvmName("appParamsMap") @set:JvmName("appParamsMap") var appParams = HashMap<String, String>()
    @get:JvmName("jsParamsMap") @set:JvmName("jsParamsMap") var jsParams = HashMap<String, String>()
    var configs: OpenUIConfigsObj? = null

    fun getModule(): String {
        return module
    }

    fun setModule(module: String) {
        this.module = module
    }

    fun getAppParams(): HashMap<String, String> {
        return appParams
    }

    fun setAppParams(appParams: HashMap<String, String>) {
        this.appParams = appParams
    }

    fun getJsParams(): HashMap<String, String> {
        return jsParams
    }

    fun setJsParams(jsParams: HashMap<String, String>) {
        this.jsParams = jsParams
    }

    override fun toString(): String {
        return "module==" + module + "====className==" + classPath + "====appParams==" + appParams.toString() + "====jsParams==" + jsParams.toString() + "====configs==" + configs
    }
}
