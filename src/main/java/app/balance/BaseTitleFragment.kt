package app.balance

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixdezo.tv.analytics.ScreenConfig

/**
 * A page of the payment flow with a title block: title, subtitle, balance line, hint and footer,
 * each shown when not empty, and one action button that runs the primary action.
 */
abstract class BaseTitleFragment : Fragment() {
    abstract val screenConfig: ScreenConfig
    abstract val titleText: CharSequence
    abstract val subtitleText: CharSequence
    abstract val footerText: String?
    abstract val hintText: CharSequence
    abstract val balanceMessage: String
    abstract val actionText: CharSequence
    abstract fun onPrimaryAction()
    abstract fun onSecondaryAction()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        titledPage(requireContext(), listOf(titleText, subtitleText, balanceMessage, hintText, footerText), actionText to ::onPrimaryAction)
}

/** A centred column of the [texts] that are not empty, then a button for each of the [actions] (label to action); the first takes the focus. */
fun titledPage(context: Context, texts: List<CharSequence?>, vararg actions: Pair<CharSequence, () -> Unit>): View = LinearLayout(context).apply {
    orientation = LinearLayout.VERTICAL
    gravity = Gravity.CENTER
    texts.filterNot { it.isNullOrEmpty() }.forEach { addView(TextView(context).apply { text = it }) }
    actions.map { (label, action) -> Button(context).apply { text = label; setOnClickListener { action() } } }
        .onEach(::addView).first().requestFocus()
}
