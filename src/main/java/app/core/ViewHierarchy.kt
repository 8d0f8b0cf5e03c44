package app.core

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/**
 * Searches depth-first for the target among all views below the group, matching by equality; the
 * group itself does not count as its own descendant.
 */
fun isDescendant(viewGroup: ViewGroup, target: View): Boolean =
    containsViewRecursive(viewGroup, target)

private fun containsViewRecursive(root: ViewGroup, target: View): Boolean {
    for (child in root.children) {
        if (child == target) return true
        if (child is ViewGroup && containsViewRecursive(child, target)) return true
    }
    return false
}
