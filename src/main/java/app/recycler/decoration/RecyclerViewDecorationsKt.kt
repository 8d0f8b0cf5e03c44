/*
 * Passes the RecyclerView to attachTo, which stores it and registers the listener for scroll
 * events.
 */
package app.recycler.decoration

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.attachDecoration(itemDecoration: ViewUpdatingScrollListener) {
	itemDecoration.attachTo(this)
}
