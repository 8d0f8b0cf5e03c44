/*
 * Static helpers, callable from Java, that switch a view between VISIBLE and GONE, test whether it
 * shows, and scale dp by the system display density.
 */
package ui.util

import android.content.res.Resources
import android.view.View

/** Shows and hides views, and turns density-independent pixels into pixels. */
object ViewVisibilityUtils {
    @JvmStatic
    fun setVisible(view: View?, visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun show(view: View?) = setVisible(view, true)

    @JvmStatic
    fun hide(view: View?) = setVisible(view, false)

    /**
     * Null, INVISIBLE and GONE all count as hidden.
     */
    @JvmStatic
    fun isHidden(view: View?): Boolean = view?.visibility != View.VISIBLE

    @JvmStatic
    fun dpToPx(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
