package focus

import android.view.View
import android.view.ViewGroup

/** View helpers the list presenters use to find where a card takes focus. */
object FragmentExtensions {
    /** The first focusable view in [root], depth first, [root] itself included; null if none is. */
    @JvmStatic
    fun findFocusView(root: View): View? {
        if (root.isFocusable) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                findFocusView(root.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
