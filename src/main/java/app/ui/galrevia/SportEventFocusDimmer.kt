/*
 * Dims the top visible event rows of a RecyclerView as it scrolls: each update resets every
 * visible child to full opacity, then sets the first child, and sometimes the second, to 0.4
 * alpha.
 */
package app.ui.galrevia

import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.recycler.decoration.ViewUpdatingScrollListener
import ui.tv.decoration.PeltaVioEventAdapter as PeltaVioEventItemAdapter
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

class SportEventFocusDimmer : ViewUpdatingScrollListener() {

    override fun updateView(recyclerView: RecyclerView) {
        recyclerView.adapter?.let {
            it.itemCount
            // Every child is reset to full alpha first, so a row that has left the dimmed spot
            // gets its full opacity back.
            recyclerView.children.forEachIndexed { index, childView ->
                alphaListener(recyclerView.children.elementAt(index), false)
            }
            // children.first() throws on an empty list, and the adapter must be a
            // PeltaVioEventItemAdapter for the casts below to succeed.
            if (recyclerView.getChildAdapterPosition(recyclerView.children.first()) == 0) {
                if ((recyclerView.adapter as PeltaVioEventItemAdapter).itemCount >= 2) {
                    if ((recyclerView.adapter as PeltaVioEventItemAdapter).currentList[1] is SportEventBasePreview.EventsPeltaVioPreview.SportEventsPreview) {
                        // The second visible row is dimmed only once the first has scrolled partly
                        // above the top, so its y is below zero.
                        if (recyclerView.children.first().y < 0f) {
                            alphaListener(recyclerView.children.elementAt(1), true)
                        }
                    } else {
                        alphaListener(recyclerView.children.first(), true)
                    }
                } else {
                    return
                }
                alphaListener(recyclerView.children.elementAt(0), true)
            } else {
                alphaListener(recyclerView.children.first(), true)
            }
        }
    }

    companion object {

        private inline val alphaListener: (View, Boolean) -> Unit
            get() = { view, focused ->
                applyDimAlpha(view, focused)
            }

        /**
         * A focused value of true means dimmed, at 0.4 alpha; false restores 1.
         */
        private fun applyDimAlpha(view: View, focused: Boolean) = with(view) {
            alpha = if (focused) 0.4f else 1f
        }
    }
}
