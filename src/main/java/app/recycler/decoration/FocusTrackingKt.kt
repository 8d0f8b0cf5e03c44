/*
 * Installs a FocusedItemDecoration, so onItemFocused receives the list item of each child that
 * gains focus.
 */
package app.recycler.decoration

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.trackFocus(onItemFocused: (Any?) -> Unit) {
	val decoration = FocusedItemDecoration(onItemFocused)
	addItemDecoration(decoration)
}
