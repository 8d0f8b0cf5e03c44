package views

import android.content.Context
import android.view.View
import android.widget.TextView
import com.ixdezo.android.core.objects.PopcornText
import ui.extensions.setTextValue

/** Shows the text (its string resource or plain string), or hides the view when there is none. */
fun TextView.setTextOrGone(popcornText: PopcornText) {
    setTextValue(popcornText)
    visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
}

/** The style's text appearance, resolved in [context]. */
@Suppress("DEPRECATION")
fun TextView.setTextAppearance(styleRes: Int, context: Context) = setTextAppearance(context, styleRes)
