/*
 * View holder that exposes its owner as an EventItemBinding; a null owner gives null, and any
 * other type throws ClassCastException.
 */
package ui.view2

import android.view.View
import ui.recycler.ListenerViewHolder
import binding.EventItemBinding

class RootViewHost(
    binding: EventItemBinding?,
    rootView: View,
) : ListenerViewHolder(binding, rootView) {
    val container: EventItemBinding? get() = owner as EventItemBinding?
}
