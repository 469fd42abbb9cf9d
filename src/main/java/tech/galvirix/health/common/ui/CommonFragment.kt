/*
 * Base fragment whose view comes from buildContentView and whose setup goes to initView. Both
 * lifecycle overrides are final, so subclasses must use these hooks. By default the view is
 * inflated from contentLayout.
 */
package tech.galvirix.health.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class CommonFragment : Fragment() {

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return buildContentView(inflater, container)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // initView runs before the superclass onViewCreated.
        initView(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 创建 View
     * @param inflater LayoutInflater
     * @param container ViewGroup?
     * @return View?
     */
    @Suppress("MemberVisibilityCanBePrivate")
    protected open fun buildContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val layout = contentLayout
        // A layout id of 0 or less returns null, leaving the fragment without a view. attachToRoot
        // is false, so the layout is not added to container here.
        return if (layout > 0) {
            LayoutInflater.from(context).inflate(layout, container, false)
        } else null
    }


    @get:LayoutRes
    protected abstract val contentLayout: Int

    /**
     * [onViewCreated] centralization
     * @param state Bundle?
     */
    protected abstract fun initView(state: Bundle?)
}
