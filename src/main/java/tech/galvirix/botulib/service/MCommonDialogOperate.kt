/*
 * Builds and shows dialogs on whatever activity UActivityUtil reports as current, through one
 * lazily created shared instance. getDialog sets up a plain untitled Dialog's window, and
 * getBottomDialog wraps a view in an MBottomDialog. The other methods inflate a layout, turn it
 * into a bottom dialog through getBottomDialog, wire its buttons and show it. A confirm on the
 * wheel picker hands the chosen element to the caller's CommonDialogSelectInter, while the image
 * sheets pass a Bundle to routed activities and return nothing. Every button handler dismisses its
 * dialog before doing anything else.
 */
package tech.galvirix.botulib.service

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.GravityInt
import androidx.annotation.StyleRes
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UScreenUtil
import tech.galvirix.botulib.R
import tech.galvirix.botulib.ui.view.MBottomDialog
import tech.galvirix.botulib.ui.view.pickerview.adapter.ArrayWheelAdapter
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.botulib.util.MournModelUtil

class MCommonDialogOperate private constructor(){
    //region 单例模式
    companion object {
        /**
         * Renamed for the JVM so Java callers use instanceOf(); without it this function and the
         * getter of instance would both compile to getInstance() and clash.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * Created once, on first access, under a lock, so every caller shares the same instance.
         */
        val instance: MCommonDialogOperate by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MCommonDialogOperate()
        }
    }
    //endregion
    /**
     * 根据当前视图创建一个dialog
     * @param view View
     * @param cancel Boolean
     * @param gravity Int
     * @param dialogWidth Int
     * @param dialogHeight Int
     * @param dismissListener OnDismissListener?
     * @return Dialog
     */
    fun getDialog(view:View,cancel:Boolean=false,@StyleRes themeResId:Int=0,@AnimRes animResId:Int=0,
                   @GravityInt gravity:Int=Gravity.CENTER,dialogWidth:Int=UScreenUtil.getScreenWidth()-UScreenUtil.dp2px(50f),dialogHeight:Int=ViewGroup.LayoutParams.WRAP_CONTENT,
                   dismissListener: DialogInterface.OnDismissListener?=null):Dialog{
        // A themeResId of 0 lets Dialog fall back to the activity's default dialog theme.
        val dialog= Dialog(UActivityUtil.getCurrentActivity(),themeResId)
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dismissListener?.let { dialog.setOnDismissListener(it) }
        dialog.setContentView(view,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
        val dialogWindow=dialog.window
        dialogWindow?.setWindowAnimations(animResId)
        val wlp=dialogWindow?.attributes
        wlp?.x=0
        wlp?.gravity=gravity
        // The default width is screen width minus 50dp, e.g. a 1080px screen where dp2px(50f)
        // returns 150 gives a 930px dialog, and the height wraps its content by default.
        wlp?.width=dialogWidth
        wlp?.height=dialogHeight
        // The attributes object is edited in place and then passed back so the window applies the
        // new gravity and size.
        dialog.onWindowAttributesChanged(wlp)
        // One flag drives both outside-touch and back-key cancelling, so the default false leaves
        // the dialog closable only from code or its own buttons.
        dialog.setCanceledOnTouchOutside(cancel)
        dialog.setCancelable(cancel)
        return dialog
    }

    /**
     * 根据当前视图创建一个底部弹框dialog
     * @param view View
     * @param touchDiss Boolean 点击外面是否销毁
     * @param style Int 弹框样式
     * @return MBottomDialog
     */
    fun getBottomDialog(view:View,touchDiss:Boolean=false,@StyleRes style:Int=0): MBottomDialog {
        val dialog= MBottomDialog(UActivityUtil.getCurrentActivity(),style)
        dialog.setTouchDiss(touchDiss)
        dialog.setBottomView(view)
        return dialog
    }

    /**
     * 显示底部通用选择弹框
     * @param <T>
     * @param ts
     * @param selectInter
     */
    fun <T> showCommonBottomDialog( ts:List<T>? ,selectInter:CommonDialogSelectInter<T>?){
        // A null or empty list shows nothing and never calls selectInter.
        if(ts.isNullOrEmpty())return
        val view= View.inflate(UActivityUtil.getCurrentActivity(), R.layout.dialog_select_single_roller,null)
        val wheelView=view.findViewById<WheelView>(R.id.wv_singleSelect)
        wheelView.setCyclic(false)
        // Seven rows are visible, the wheel does not wrap around, and it starts on the first
        // element of ts.
        wheelView.setItemsVisible(7)
        wheelView.setCurrentItem(0)
        wheelView.setLineSpacingMultiplier(2.5f)
        wheelView.setAdapter(ArrayWheelAdapter<T>(ts))

        // Built with the defaults, so touchDiss is false and style is 0.
        val dialog= getBottomDialog(view)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dialog.dismiss()
            // This is the selected item of ts, and it is read from the wheel after the dialog is
            // dismissed.
            val selectedItem=wheelView.getCurrentSelectItem()
            // When selectInter is null, confirm only closes the dialog.
            selectInter?.selectOperate(selectedItem as T)
        }

        MournModelUtil.instance.initMournModelUI(view)
        dialog.show()
    }

    fun showPicSelectDialog(){
        val activity=UActivityUtil.getCurrentActivity()
        // With no current activity the method does nothing.
        activity?.let {
            val view=View.inflate(it, R.layout.dialog_select_image, null)
            val cancel=view.findViewById<TextView>(R.id.tv_no)
            val dialog=getBottomDialog(view)
            cancel.setOnClickListener { dialog.dismiss() }
            // Both entries launch with the current activity as caller and the same value 5001; the
            // shoot entry sends M_TYPE 1 and the album entry sends M_NUMBER 1.
            view.findViewById<TextView>(R.id.tv_selectImage1).setOnClickListener {
                dialog.dismiss()
                val bundle = Bundle()
                bundle.putInt("M_TYPE", 1)
                URouterOperate.getInstance().startActivityForResult(bundle,"tech.galvirix.tim.ui.activity.ShootActivity",activity,5001)
            }
            view.findViewById<TextView>(R.id.tv_selectImage2).setOnClickListener {
                dialog.dismiss()
                val bundle = Bundle()
                bundle.putInt("M_NUMBER", 1)
                URouterOperate.getInstance().startActivityForResult(bundle,"tech.galvirix.tim.ui.activity.PhotoAlbumActivity",activity,5001)
            }
            dialog.show()
        }
    }

    /**
     * 选择图片
     * @param num 最多选几张
     */
    fun showPicSelectDialog(num:Int,picPaths:ArrayList<String>){
        // Same sheet as the no-argument version, but the shoot entry also sends a path built from
        // the package name, e.g. package a.b gives /Android/data/a.b, and the album entry sends
        // num instead of 1.
        val activity=UActivityUtil.getCurrentActivity()
        activity?.let {
            val view= View.inflate(it, R.layout.dialog_select_image, null)
            val dialog=getBottomDialog(view)
            view.findViewById<TextView>(R.id.tv_no).setOnClickListener { dialog.dismiss() }
            view.findViewById<TextView>(R.id.tv_selectImage1).setOnClickListener {
                dialog.dismiss()
                val bundle = Bundle()
                bundle.putInt("M_TYPE", 1)
                bundle.putString("M_PIC_PATH","/Android/data/"+activity.packageName)
                URouterOperate.getInstance().startActivityForResult(bundle,"tech.galvirix.tim.ui.activity.ShootActivity",activity,5001)
            }
            view.findViewById<TextView>(R.id.tv_selectImage2).setOnClickListener {
                dialog.dismiss()
                val bundle = Bundle()
                bundle.putInt("M_NUMBER", num)
                // picPaths is put under CURRENT_PHOTOLIST alongside the count.
                picPaths?.let {values->
                    bundle.putStringArrayList("CURRENT_PHOTOLIST",values)
                }

                URouterOperate.getInstance().startActivityForResult(bundle,"tech.galvirix.tim.ui.activity.PhotoAlbumActivity",activity,5001)
            }
            dialog.show()
        }
    }
}
