/*
 * Leanback presenter that draws each event as a plain focusable TextView built in code; binding
 * sets its text and unbinding clears it so a recycled view shows nothing stale.
 */
package sportpresenters

import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.Presenter
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview

/** A live or recorded sport event of a gallery row: its title and event name. */
class SportEventPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        Presenter.ViewHolder(TextView(parent.context).apply { isFocusable = true })

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any) {
        // Any other item type throws IllegalStateException; an empty title falls back to the event
        // name.
        val event = item as? SportEventBasePreview.EventLiveOrRecordPreview
            ?: error("Incorrect item type SportEventPresenter")
        (viewHolder.view as TextView).text = event.title.ifEmpty { event.eventName }
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
        (viewHolder.view as TextView).text = null
    }
}
