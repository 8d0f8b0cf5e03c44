package sportformat

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType

/**
 * The day text of a sport event card ("15 December"); events of one day share it, so lists group
 * their rows by it, whatever the event's state.
 */
object EventTextFormatter {
    fun format(timestamp: Long, eventType: EventType, locale: Locale = Locale.getDefault()): CharSequence {
        return SimpleDateFormat("d MMMM", locale).format(Date(timestamp))
    }
}
