package gridpreview

import android.view.View
import android.widget.TextView
import com.brimetec.domain.navigation.GroupId
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.MainActivity
import com.ixdezo.tv.ui.main.grid.HomeGridFragment
import com.ixdezo.tv.ui.main.grid.adapters.preview.ContentGroupAllBasePreview
import com.ixdezo.tv.ui.main.menu_area_content.MenuAreaContentFragment
import com.ixdezo.tv.ui.main.showmore.ShowMoreAssetsFragment
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import live.allViews
import live.idleUntil
import live.texts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.all.ContentGroupAllItemPreviewInfo
import widget.click.ClickSource

/** The show-more screen's cards: each title of the group gets its card, its title shown where its poster fails to load. */
/** A sport event group's show-more screen shows its events as event cards: their state's label, and the progress only while live. */
@RunWith(RobolectricTestRunner::class)
class SportEventCardsTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun showMoreOfAnEventGroupShowsEventCards() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = { activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.findFragmentByTag("HOME_FRAGMENT_TAG") as? MenuAreaContentFragment }
        val grid = { home()?.childFragmentManager?.findFragmentById(R.id.fl_detail_menu) as? HomeGridFragment }
        assertTrue(idleUntil { (grid()?.gridAdapter?.itemCount ?: 0) > 0 })
        grid()!!.onAdapterItemClick(
            ContentGroupAllBasePreview.ContentGroupVodAllPreview(GroupId("cg-sport-events"), "Sport events", ContentGroup.Type.UNDEFINED, ContentGroupAllItemPreviewInfo("All", "")),
            ClickSource.ItemClick,
        )
        val view = { (home()?.childFragmentManager?.findFragmentByTag("ShowMore") as? ShowMoreAssetsFragment)?.view }
        val labels = { view()?.let { allViews(it) }.orEmpty().filter { it.id == R.id.event_type_label }.map { (it as TextView).text.toString() } }

        // A recorded event and one coming: the recording's label, and neither shows the live progress.
        assertTrue(idleUntil { labels().size == 2 })
        assertEquals("Watch recording", labels()[0])
        assertFalse(labels()[1] == labels()[0])
        assertTrue(allViews(view()!!).filter { it.id == R.id.event_progress }.all { it.visibility == View.GONE })
    }
}
