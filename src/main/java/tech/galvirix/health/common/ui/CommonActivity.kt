/*
 * Base activity whose onCreate is final and fixed in order. It reads the intent, sets the content
 * view, sets up the toolbar, then calls initView. Subclasses fill these hooks instead of
 * overriding onCreate. Back presses go to onGoBack, which finishes the activity by default.
 */
package tech.galvirix.health.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity

abstract class CommonActivity : AppCompatActivity() {

    protected lateinit var context: Context

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set before the hooks run, because setupContentView inflates through it.
        context = this
        val intent = intent
        initIntent(intent)
        setupContentView()
        setupToolbar()
        initView(savedInstanceState)
    }


    protected open fun setupContentView() {
        // A layout id of 0 or less skips inflation and leaves the content view to the subclass.
        if (contentViewLayout > 0) {
            setContentView(LayoutInflater.from(context).inflate(contentViewLayout, null, false))
        }
    }

    protected open fun setupToolbar() {
    }

    open fun onGoBack() {
        finish()
    }

    override fun onBackPressed() {
        onGoBack()
    }

    protected abstract val contentViewLayout: Int

    protected abstract fun initView(state: Bundle?)

    protected open fun initIntent(intent: Intent) {
    }

}
