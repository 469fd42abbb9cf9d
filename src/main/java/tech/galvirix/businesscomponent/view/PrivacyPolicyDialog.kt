/*
 * Shows a centred dialog whose body text has two coloured, tappable ranges that open the user
 * agreement and privacy policy pages through NavUtils. The init block wires the refuse and agree
 * listeners, sets the content, sizes the window and builds the styled text. Refusing goes through
 * cancel(), which then runs onRefuse. Agreeing dismisses the dialog and runs onAgree.
 */
package tech.galvirix.businesscomponent.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import tech.galvirix.botulib.router.NavUtils
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.databinding.LayoutPrivacyPolicyBinding

class PrivacyPolicyDialog(
    context: Context
) : Dialog(context) {
    private val binding: LayoutPrivacyPolicyBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.layout_privacy_policy,
        null,
        false
    )

    var onAgree: (() -> Unit)? = null
    var onRefuse: (() -> Unit)? = null

    init {
        binding.onRefuse = View.OnClickListener {
            cancel()
        }
        binding.onAgree = View.OnClickListener {
            agree()
        }
        setContentView(binding.root)
        initWindowParams()
        // Only outside taps are blocked; the back key still reaches cancel() and so onRefuse.
        setCanceledOnTouchOutside(false)
        initContent()
    }

    private fun initWindowParams() {
        val attributes = window?.attributes?.apply {
            width = context.resources.getDimensionPixelSize(R.dimen.dialog_width)
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        // Clearing the default window background leaves only the inflated layout visible.
        window?.setBackgroundDrawable(null)
        window?.attributes = attributes
    }

    private fun initContent() {
        // The offsets below are fixed character positions, so the string needs at least 43
        // characters or setSpan throws; characters 30–35 and 37–42 each get the accent colour and
        // a click handler.
        val content = context.resources.getString(R.string.privacy_policy_content)
        val span = SpannableString(content)
        span.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.colorPolicyAccentDark)),
            30, 36, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(context.resources.getColor(R.color.colorPolicyAccentDark)),
            37, 43, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        span.setSpan(PolicyClickableSpan(::onAgreement), 30, 36, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        span.setSpan(
            PolicyClickableSpan(::onPrivacyPolicy),
            37,
            43,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.content = span
    }

    private fun onAgreement() {
        NavUtils.userAgreement(context)
    }

    private fun onPrivacyPolicy() {
        NavUtils.privacyPolicy(context)
    }

    /**
     * Every cancel path, the refuse button or the back key, reports refusal after the dialog has
     * closed.
     */
    override fun cancel() {
        super.cancel()
        onRefuse?.invoke()
    }

    private fun agree() {
        // dismiss() rather than cancel() keeps onRefuse from firing on agreement.
        dismiss()
        onAgree?.invoke()
    }

    private class PolicyClickableSpan(
        private val onClick: () -> Unit
    ) : ClickableSpan() {
        /**
         * Skipping super drops the default link colour and underline, so the text keeps the
         * ForegroundColorSpan colour on a white background.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.bgColor = Color.WHITE
        }

        override fun onClick(widget: View) {
            onClick.invoke()
        }
    }
}
