/*
 * Wraps ARouter navigation by path string: provider and providerFragment build a route and cast
 * the navigated object, returning null on a type mismatch, while both public startActivity
 * overloads funnel into one private call.
 */
package tech.galvirix.botulib.router

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.alibaba.android.arouter.launcher.ARouter

object ARouterHelper {


    /**
     * Inline with reified T so the is T check runs against the real type at runtime.
     */
    inline fun <reified T:IProvider>provider(path:String):T?{
        return  ARouter.getInstance().build(path).navigation().let { if(it is T)it else null }
    }

    fun providerFragment(path:String):Fragment?{
        return ARouter.getInstance().build(path).navigation() as? Fragment
    }

    private fun startActivity(path:String,activity:Activity?,requestCode: Int?,bundle: Bundle?):Unit{
        // A null requestCode becomes -1, the value ARouter treats as no result requested.
        ARouter.getInstance().build(path).with(bundle).navigation(activity,requestCode?:-1)
    }
    fun startActivity(path: String,bundle: Bundle? = null):Unit{
        startActivity(path,null,null,bundle)

    }
    fun startActivityForResult(path: String,activity:Activity,requestCode: Int,bundle: Bundle? = null):Unit{
        startActivity(path,activity,requestCode,bundle )
    }

}
