package extensions

import android.view.View

/** VISIBLE when visible, else GONE. */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.show() = setVisible(true)

fun View.hide() = setVisible(false)

/** VISIBLE when visible, else GONE. */
fun View.visible(visible: Boolean = true) = setVisible(visible)

fun View.gone() = setVisible(false)

/** Keeps the view's space but hides it. */
fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.makeVisible() = setVisible(true)
