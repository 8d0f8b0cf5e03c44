package fragments

import androidx.fragment.app.Fragment

/** The nearest parent fragment, else the activity, that is a T; null when none is. */
inline fun <reified T> Fragment.findParent(): T? {
    var parent = parentFragment
    while (parent != null) {
        if (parent is T) return parent
        parent = parent.parentFragment
    }
    return activity as? T
}
