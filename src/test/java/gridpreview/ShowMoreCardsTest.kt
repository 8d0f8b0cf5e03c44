package gridpreview

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.main.showmore.showMoreOf
import live.LiveBackendRule
import live.allViews
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The show-more screen's cards, opened from a row's "show all" on the home grid. */
@RunWith(RobolectricTestRunner::class)
class ShowMoreCardsTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    /** The group's show-more screen's views, once a row's "show all" has opened it. */
    private fun openShowMore(groupId: String, name: String): () -> View? = showMoreOf(groupId, name).let { screen -> { screen()?.view } }

    @Test
    fun aSportEventGroupGetsEventCardsWithTheirStatesLabel() {
        val view = openShowMore("cg-sport-events", "Sport events")
        val labels = { view()?.let { allViews(it) }.orEmpty().filter { it.id == R.id.event_type_label }.map { (it as TextView).text.toString() } }

        // A recorded event and one coming: the recording's label, and neither shows the live progress.
        assertTrue(idleUntil { labels().size == 2 })
        assertEquals("Watch recording", labels()[0])
        assertFalse(labels()[1] == labels()[0])
        assertTrue(allViews(view()!!).filter { it.id == R.id.event_progress }.all { it.visibility == View.GONE })
    }

    @Test
    fun aChannelGroupGetsChannelCardsPaddedWithoutNamesWhereTheLogoFails() {
        val view = openShowMore("cg-channels", "All channels")
        val logos = { view()?.let { allViews(it) }.orEmpty().filter { it.id == R.id.channel_image } }

        // The stand-in serves no logos, so each fails: the card hides the channel's name and pads the placeholder.
        assertTrue(idleUntil { logos().size == 3 && logos().all { it.paddingTop == 23 } })
        assertTrue(allViews(view()!!).filter { it.id == R.id.channel_name }.all { it.visibility == View.GONE })
    }

    @Test
    fun cardsStopInflatingWithAnActivityOnceItIsDestroyed() {
        val factory = VodHolderFactory()
        val card = { activity: Activity -> factory.createViewHolder(LayoutInflater.from(activity), FrameLayout(activity), false) }
        // A screen that had cards and closed, then A, then B over it; A closes while B makes more cards.
        Robolectric.buildActivity(Activity::class.java).setup().also { card(it.get()) }.destroy()
        val a = Robolectric.buildActivity(Activity::class.java).setup()
        val b = Robolectric.buildActivity(Activity::class.java).setup().get()
        card(a.get())
        card(b)
        a.destroy()
        val holder = card(b)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(a.get(), (holder.itemView as ViewGroup).getChildAt(0).context)
    }
}
