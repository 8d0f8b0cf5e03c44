package util

import android.widget.TextView
import com.ixdezo.tv.util.extension.fromHtml

/** Shows the HTML string as styled text. */
fun TextView.setHtmlText(html: String) {
    text = html.fromHtml()
}
