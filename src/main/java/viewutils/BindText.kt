package viewutils

import android.widget.TextView

/** Shows the text in the view (an empty text for null). */
fun TextView.bindText(text: CharSequence?) {
    this.text = text ?: ""
}
