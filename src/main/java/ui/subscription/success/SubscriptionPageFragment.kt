package ui.subscription.success

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.ScreenConfig

/**
 * A payment result page (failure, balance): title, description, subtitle, balance line and footer,
 * each shown when not empty; the primary action is labelled with the message, the secondary one
 * is cancel.
 */
abstract class SubscriptionPageFragment : Fragment() {
    abstract fun getAnalyticsScreen(): ScreenConfig
    abstract fun getTitle(): CharSequence
    abstract fun getMessage(): CharSequence
    abstract fun getDescription(): CharSequence
    abstract fun getSubtitle(): String?
    abstract fun getFooter(): CharSequence
    abstract fun getBalanceText(): String
    abstract fun onPrimaryAction()
    abstract fun onSecondaryAction()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            listOf(getTitle(), getDescription(), getSubtitle(), getBalanceText(), getFooter())
                .filterNot { it.isNullOrEmpty() }
                .forEach { addView(TextView(context).apply { text = it }) }
            val primary = Button(context).apply {
                text = getMessage()
                setOnClickListener { onPrimaryAction() }
            }
            addView(primary)
            addView(Button(context).apply {
                text = getString(R.string.cancel)
                setOnClickListener { onSecondaryAction() }
            })
            primary.requestFocus()
        }
    }
}
