package ui.subscription.success

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.ui.profile.subscription.payment.model.SuccessPaymentData
import fragments.findParent
import dagger.hilt.internal.GeneratedComponentManager

/**
 * A payment's thank-you page: optional icon, the picture, title, subtitle and the optional texts,
 * the main action and, when there is a hint, a details action; a close button where the page has
 * one. The completed payment is handed to the nearest host that takes it.
 */
abstract class SubscriptionBaseFragment : Fragment() {
    abstract fun screenConfig(): ScreenConfig
    open fun iconRes(): Int? = null
    abstract fun title(): CharSequence
    abstract fun subtitle(): CharSequence
    open fun secondaryText(): String? = null
    abstract fun imageRes(): Int
    open fun hint(): CharSequence = ""
    open fun extraText(): CharSequence? = null
    abstract fun buttonText(): CharSequence
    open fun showCloseButton(): Boolean = true
    abstract fun onDetailsClick()
    abstract fun onMainAction()

    /** Takes a completed payment (the payment flow's host, for its analytics). */
    fun interface PaymentDispatcher {
        fun dispatch(data: SuccessPaymentData)
    }

    /** Fills a page's injected fields; the application component is one. */
    fun interface Injector {
        fun inject(page: SubscriptionBaseFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context.applicationContext as? GeneratedComponentManager<*>)?.generatedComponent() as? Injector)?.inject(this)
    }

    fun paymentDispatcher(): PaymentDispatcher = findParent<PaymentDispatcher>() ?: PaymentDispatcher { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            iconRes()?.let { addView(ImageView(context).apply { setImageResource(it) }) }
            addView(ImageView(context).apply { setImageResource(imageRes()) })
            listOf(title(), subtitle(), secondaryText(), extraText())
                .filterNot { it.isNullOrEmpty() }
                .forEach { addView(TextView(context).apply { text = it }) }
            val main = Button(context).apply {
                text = buttonText()
                setOnClickListener { onMainAction() }
            }
            addView(main)
            hint().takeIf { it.isNotEmpty() }?.let { hint ->
                addView(Button(context).apply {
                    text = hint
                    setOnClickListener { onDetailsClick() }
                })
            }
            if (showCloseButton()) {
                addView(Button(context).apply {
                    text = context.getString(android.R.string.cancel)
                    setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
                })
            }
            main.requestFocus()
        }
    }
}
