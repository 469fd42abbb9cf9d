package tech.galvirix.botulib.ui.view.webview.bean

import java.io.Serializable
import java.util.HashMap

/**
 * 打开app页面的信息
 */
class OpenUIObj : Serializable {
    private var module = ""
    var classPath = ""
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
