package viewutils

import android.view.View

/** Shows the view, or hides it keeping its space (INVISIBLE). */
fun View.setShown(shown: Boolean) {
    visibility = if (shown) View.VISIBLE else View.INVISIBLE
}
