/*
 * Activity base that replaces CommonActivity's inflation with a data-binding content view. It
 * keeps the binding for the activity's life and clears it in onDestroy.
 */
package tech.galvirix.health.common.ui

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import tech.galvirix.health.common.ext.hideSoftInput

abstract class DataBindingActivity<T : ViewDataBinding> : CommonActivity() {

    protected var viewDataBinding: T? = null

    final override fun setupContentView() {
        // Runs inside CommonActivity.onCreate, so the binding exists before initView.
        viewDataBinding = DataBindingUtil.setContentView(this, contentViewLayout)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewDataBinding = null
    }

    fun hideSoftInput() {
        // Does nothing once the binding is null, such as after onDestroy.
        viewDataBinding?.root?.hideSoftInput()
    }
}
