package sportevent.preview.base

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ixdezo.tv.R
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType

/** Shows where an event stands on its state label: "Live" or the recording, nothing for a coming event. */
class EventStateBinder {
    fun bind(view: TextView, eventType: EventType) {
        val (text, color) = when (eventType) {
            EventType.Live -> R.string.feature_tv_live to R.color.sport_event_live_text
            EventType.Record -> R.string.live_play_catchup to R.color.sport_event_record_text
            EventType.ComingSoon -> null to null
        }
        view.visibility = if (text == null) android.view.View.GONE else android.view.View.VISIBLE
        text?.let(view::setText)
        color?.let { view.setTextColor(ContextCompat.getColor(view.context, it)) }
    }
}
