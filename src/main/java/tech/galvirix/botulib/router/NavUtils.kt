/*
 * Opens the web view screen on fixed H5 pages. Each method builds an OpenUIObj with a fixed title
 * and sharing off, and puts the page address from MApi under the URL parameter key. It then passes
 * the object serialized in the intent extras under M_OBJ to MWebViewActivity.
 */
package tech.galvirix.botulib.router

import android.content.Context
import android.content.Intent
import android.os.Bundle

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.ui.activity.MWebViewActivity
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIConfigsObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIParametersKey

object NavUtils {

    /**
     * 用户协议
     */
    fun userAgreement(context: Context) {
        val openUIObj = OpenUIObj()
        val configsObj = OpenUIConfigsObj()
        configsObj.webTitle = "用户协议"
        // The display flags are strings rather than booleans: "1" for the title bar and "0" for
        // sharing and for changing the title.
        configsObj.isShowWebTitle = "1"
        configsObj.isShowShare = "0"
        configsObj.isVariableForTitle = "0"
        openUIObj.configs = configsObj
        val params = HashMap<String, String>()
        params[OpenUIParametersKey.URL.key] = MApi.h5UserAgreement
        openUIObj.appParams = params
        val extras = Bundle()
        // M_OBJ is the key under which whatever reads these extras finds the object.
        extras.putSerializable("M_OBJ", openUIObj)
        val intent = Intent(context, MWebViewActivity::class.java)
        intent.putExtras(extras)
        // No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
        context.startActivity(intent)
    }

    /**
     * 隐私政策
     */
    fun privacyPolicy(context: Context) {
        val openUIObj = OpenUIObj()
        val configsObj = OpenUIConfigsObj()
        configsObj.webTitle = "隐私策略"
        configsObj.isShowWebTitle = "1"
        configsObj.isShowShare = "0"
        configsObj.isVariableForTitle = "0"
        openUIObj.configs = configsObj
        val params = HashMap<String, String>()
        // The only differences from userAgreement are the title and this MApi address.
        params[OpenUIParametersKey.URL.key] = MApi.h5PrivacyPolicy
        openUIObj.appParams = params
        val extras = Bundle()
        extras.putSerializable("M_OBJ", openUIObj)
        val intent = Intent(context, MWebViewActivity::class.java)
        intent.putExtras(extras)
        context.startActivity(intent)
    }
}
