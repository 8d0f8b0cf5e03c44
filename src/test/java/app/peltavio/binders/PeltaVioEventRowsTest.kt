/*
 * Builds the sport events list adapter from the binders PeltaVioBinderFactory makes, attaches it
 * to a RecyclerView inside a Robolectric activity, submits one day title and one event row, and
 * lays the list out by hand. The checks read the rendered views: the title's text, the first
 * card's event type and time, and the second card's container, which is hidden. The adapter's bind
 * callback is recorded, so the test also checks that each submitted row was bound once, in order.
 */
package app.peltavio.binders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import oneplusone.ui.tv.sportarea.recycler.preview.event.EventType
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.RegularEventPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.SportEventsWithoutTeamPreview
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.EventsPeltaVioPreview.TitleEventPreview
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.tv.decoration.PeltaVioEventAdapter
import widget.ImageLoader

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PeltaVioEventRowsTest {

    /**
     * Only the id and the event type vary; the time text "20:00" and the day "Today" are fixed, so
     * the rendered time can be checked against them.
     */
    private fun event(id: String, type: EventType) = SportEventsWithoutTeamPreview(
        itemId = id, peltaVioId = "cg", title = "", eventTitle = "Match $id", dateText = null,
        eventType = type, eventImage = "", progress = null, formattedEventDate = "20:00",
        eventDate = "Today", eventTimestamp = 0L,
    )

    @Test
    fun theEventsListShowsDayTitlesAndRowsOfTwoWithEachEventsState() {
        val factory = PeltaVioBinderFactory()
        // The image loader ignores every request, so binding never loads an image.
        val images = object : ImageLoader {
            override fun load(url: String, view: ImageView) = Unit
        }
        // One event-state binder is shared by the regular, grid and no-participants binders, so
        // all three show an event's state the same way.
        val states = factory.createEventStateBinder()
        val widget = factory.createSportBinderAdapter(
            factory.createEmptyItemBinder(),
            factory.createSportItemBinder(images, states),
            factory.createSportGridItemBinder(images, states),
            factory.createSportNoParticipantsBinder(images, states),
            factory.createTitleItemBinder(),
        )
        val bound = mutableListOf<EventsPeltaVioPreview>()
        // The second callback gets each item as it is bound; its second argument is ignored and
        // the item is collected in bound.
        val adapter = PeltaVioEventAdapter.Companion.Factory(widget).create({}, { item, _ -> bound += item })

        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        // The list gets a fixed 1200 by 800 slot so that both rows fit on screen and are laid out
        // as children.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1200, 800) })
        val live = event("1", EventType.Live)
        val rows = listOf(
            TitleEventPreview("today", "Today", false),
            RegularEventPreview("1null", "cg", EventType.Live, "", live, null),
        )
        adapter.submitList(rows)
        list.measure(1200, 800)
        list.layout(0, 0, 1200, 800)

        // Exactly two children: the day title and one row holding the pair of event cards.
        assertEquals(2, list.childCount)
        assertEquals("Today", list.getChildAt(0).findViewById<TextView>(R.id.date)!!.text.toString())
        val pair = list.getChildAt(1)
        val first = pair.findViewById<View>(R.id.peltaVioFirstPreview)!!
        // EventType.Live is rendered as the text "Live" in the card's event type view.
        assertEquals("Live", first.findViewById<TextView>(R.id.eventType)!!.text.toString())
        assertEquals("20:00", first.findViewById<TextView>(R.id.eventTime)!!.text.toString())
        // No second event: its card stays out of the row.
        assertEquals(View.GONE, pair.findViewById<View>(R.id.peltaVioSecondPreviewContainer)!!.visibility)
        // The bind callback fired for the title and for the event row, in list order, with the
        // submitted items themselves.
        assertEquals(rows, bound)
    }
}
