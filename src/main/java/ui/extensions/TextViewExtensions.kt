package ui.extensions

import android.widget.TextView
import com.ixdezo.android.core.objects.PopcornText

/** Shows a user text: its string resource when it names one, otherwise its plain string. */
fun TextView.setTextValue(popcornText: PopcornText) {
    text = popcornText.value()?.let { context.getString(it) } ?: popcornText.string()
}
