/*
 * Inflates contentLayout through DataBindingUtil, stores the binding and returns its root as the
 * fragment view. buildContentView is final, so subclasses supply only the layout, an optional
 * binding component and initView.
 */
package tech.galvirix.health.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import tech.galvirix.health.common.util.autoCleared

/**
 * Base Fragment for DataBinding
 */
abstract class DataBindingFragment<T : ViewDataBinding> : CommonFragment() {

    /**
     * Assigned in buildContentView, which runs before onViewCreated, so initView can use it.
     */
    protected var binding by autoCleared<T>()

    /**
     * 创建 View
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @return View?
     */
    final override fun buildContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val binding: T = DataBindingUtil.inflate(
            inflater,
            contentLayout,
            container,
            false,
            dataBindingComponent

        )
        this.binding = binding
        return binding.root
    }

    /**
     * Subclasses override this to pass a binding component into inflation; it is null by default.
     */
    protected open val dataBindingComponent: DataBindingComponent?
        get() = null
}
