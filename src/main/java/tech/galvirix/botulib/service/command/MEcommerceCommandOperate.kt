/*
 * Sends the current clipboard text to the server as a command and opens a screen chosen from the
 * parsed reply. requestEcommerceCommand reads the first clipboard item, skips the request when the
 * text is empty or a stored flag is set, and posts the text to MApi.apiShortCommand. The success
 * callback branches on the runtime type of the parse object, turns data.params JSON into a command
 * object, and passes ids in a Bundle to URouterOperate by activity class name. clearCommand
 * empties the clipboard after routing and when the request ends, so a later call finds no text and
 * returns early.
 */
package tech.galvirix.botulib.service.command

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.USpUtil

import tech.galvirix.botulib.api.MApi

class MEcommerceCommandOperate {

    companion object {
        /**
         * The JvmName avoids a JVM signature clash with the getter generated for instance, so Java
         * sees this function as instanceOf(); Kotlin callers may use either getInstance() or
         * instance.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * Created on first access under a lock, so concurrent first callers all receive the same
         * single object.
         */
        val instance: MEcommerceCommandOperate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MEcommerceCommandOperate()
        }
    }


    /**
     * Replaces the primary clip with empty plain text, and only when a clip exists;
     * requestEcommerceCommand then sees empty text and returns before sending anything.
     */
    fun clearCommand() {
        val clipboard = UActivityUtil.getCurrentActivity().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        if (clipboard?.primaryClip != null) {
            clipboard?.setPrimaryClip(ClipData.newPlainText("", ""))
        }
    }

    //请求电商口令
    fun requestEcommerceCommand() {
        // Only item 0 of the primary clip is read; a null activity, clipboard, clip, item or text
        // makes itemData null, and the check below returns.
        val clipboard = UActivityUtil.getCurrentActivity()?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val clipData = clipboard?.primaryClip
        val item = clipData?.getItemAt(0)
        val itemData = item?.text
        var shareData: String? = itemData?.toString()
        if (TextUtils.isEmpty(itemData)) {
            return
        }
        // When the stored boolean "WXCOMMAND_ISME" is true, the clipboard is cleared and shareData
        // set to null, so no request is made for this text.
        if (USpUtil.getInstance().getBoolean("WXCOMMAND_ISME", false)) {
            clearCommand()
            shareData = null
        }
        if (!TextUtils.isEmpty(shareData)) {
            UKtNetRequest.getInstance().post(
                MApi.apiShortCommand,
                EShopCommandParamsObj(shareData),
                EShopCommandParseObj::class.java,false,
                object : UNetInter {
                    override fun onStart(url: String) {
                    }

                    // Clears the clipboard when the library reports the request's end, apart from
                    // the onSuccess branches below, some of which return without clearing.
                    override fun onEnd(url: String) {
                        clearCommand()
                    }

                    override fun onFailed(url: String, faileStr: String) {
                    }

                    override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
                        // This branch needs non-null data and a non-empty data.url. Type "1" adds
                        // M_INTO_WXCOMMAND "1" and M_PTID, type "2" adds M_INTO_WXCOMMAND "2",
                        // M_ACTIONID and M_BEIKANRENID, and any other type adds neither. For
                        // example, type "2" with a non-empty share_user_id gives M_ID, M_IDS,
                        // M_TYPE, M_INTO_WXCOMMAND, M_ACTIONID, M_BEIKANRENID, M_ACTIVITY_ID and
                        // M_SHARE_USER_ID.
                        if (uBaseParseObj is MEcommerceCommandParseObj) {
                            if (uBaseParseObj.data == null) {
                                return
                            }
                            if (!TextUtils.isEmpty(uBaseParseObj.data?.url)) {
                                val command = UJsonUtil.parseJson2Obj(uBaseParseObj.data!!.params,MWXCommandObj::class.java)
                                val bundle = Bundle()
                                bundle.putString("M_ID", command.goods_id)
                                bundle.putString("M_IDS", command.product_id)
                                bundle.putString("M_TYPE", uBaseParseObj.data!!.type)
                                if (TextUtils.equals(uBaseParseObj.data!!.type,"1")) {
                                    bundle.putString("M_INTO_WXCOMMAND", "1")
                                    bundle.putString("M_PTID",command.pt_id)
                                } else if (TextUtils.equals(uBaseParseObj.data!!.type,"2")) {
                                    bundle.putString("M_INTO_WXCOMMAND", "2")
                                    bundle.putString("M_ACTIONID", command.action_id)
                                    bundle.putString("M_BEIKANRENID",command.beikanren_id)
                                }
                                // activity_id is added only when share_user_id is non-empty, even
                                // if activity_id itself has a value.
                                if (!TextUtils.isEmpty(command.share_user_id)) {
                                    bundle.putString("M_ACTIVITY_ID", command.activity_id)
                                    bundle.putString("M_SHARE_USER_ID", command.share_user_id)
                                }
                                URouterOperate.getInstance().startActivity(bundle,"tech.galvirix.ecommerce.ui.activity.GoodDetailActivity",UActivityUtil.getCurrentActivity())
                                clearCommand()
                            }
                        } else if (uBaseParseObj is EShopCommandParseObj) {
                            if (uBaseParseObj.data == null) {
                                return
                            }
                            val params = uBaseParseObj.data?.params
                            val command = UJsonUtil.parseJson2Obj(uBaseParseObj.data!!.params,MWXShareCommandObj::class.java)
                            val productType = command?.productType
                            // productType 0 opens the plain details screen with GOODS_ID set to
                            // goodsId; productType 1 opens the seckill screen with GOODS_ID set to
                            // seckillId and EXT_GOODS_ID set to goodsId; null or any other value
                            // opens nothing.
                            if (productType != null && productType == 0) {
                                val bundle = Bundle()
                                bundle.putString("GOODS_ID", command?.goodsId)
                                URouterOperate.getInstance().startActivity(bundle,"tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity",UActivityUtil.getCurrentActivity())
                            } else if (productType != null && productType == 1) {
                                val bundle = Bundle()
                                bundle.putString("GOODS_ID", command?.seckillId)
                                bundle.putString("EXT_GOODS_ID", command?.goodsId)
                                URouterOperate.getInstance().startActivity(bundle,"tech.galvirix.eshop.ui.activity.EShopDetailsOptSeckillActivity",UActivityUtil.getCurrentActivity())
                            }
                            clearCommand()
                        }
                    }
                })
        }
    }
}
