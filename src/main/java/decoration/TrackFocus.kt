package decoration

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Calls [onFocused] with the item of each row of this list that takes focus; null when the row's
 * item is not a [T].
 */
inline fun <reified T> RecyclerView.trackFocus(noinline onFocused: (T?) -> Unit) {
    viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
        val row = newFocus?.let(::findContainingItemView) ?: return@addOnGlobalFocusChangeListener
        val items = (adapter as? ListAdapter<*, *>)?.currentList ?: return@addOnGlobalFocusChangeListener
        onFocused(items.getOrNull(getChildAdapterPosition(row)) as? T)
    }
}
