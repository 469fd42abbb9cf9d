/*
 * Shows two tappable views on a view-binding layout: the first starts BoTuActivity by class
 * reference, the second asks URouterOperate to open a login screen named only by its fully
 * qualified class-name string.
 */
package tech.galvirix.biconlife

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.android.baselib.router.URouterOperate
import tech.galvirix.biconlife.databinding.ActivityMainBinding
import tech.galvirix.biconlife.ui.BoTuActivity
import tech.galvirix.botulib.ui.MBaseKtActivity

class MainActivity : MBaseKtActivity() {

    private lateinit var binding : ActivityMainBinding

    override fun onLayoutView(): View {
        // binding is lateinit and is read again in initEvent, so initEvent must run after this
        // method or the access throws.
        binding = ActivityMainBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        binding.tv1.setOnClickListener {
            startActivity(Intent(this,BoTuActivity::class.java))
        }

        binding.tv2.setOnClickListener {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity",this)
        }

    }

}
