package gridpreview

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.core.ui.tv.recycler.items.content_groups.all.ContentGroupAllItemPreviewInfo
import widget.click.ClickSource

/** The show-more screen's cards: each title of the group gets its card, with the poster the backend serves. */
@RunWith(RobolectricTestRunner::class)
class ShowMoreCardsTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun showMoreShowsACardPerTitle() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        Single.defer { component.homeGraph.menuInteractor.updateMenu() }.subscribeOn(Schedulers.newThread()).blockingGet()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = { activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.findFragmentByTag("HOME_FRAGMENT_TAG") as? MenuAreaContentFragment }
        val grid = { home()?.childFragmentManager?.findFragmentById(R.id.fl_detail_menu) as? HomeGridFragment }
        assertTrue(idleUntil { (grid()?.gridAdapter?.itemCount ?: 0) > 0 })
        grid()!!.onAdapterItemClick(
            ContentGroupAllBasePreview.ContentGroupVodAllPreview(GroupId("cg-movies-new"), "New movies", ContentGroup.Type.UNDEFINED, ContentGroupAllItemPreviewInfo("All", "")),
            ClickSource.ItemClick,
        )
        val view = { (home()?.childFragmentManager?.findFragmentByTag("ShowMore") as? ShowMoreAssetsFragment)?.view }
        val posters = { view()?.let { allViews(it) }.orEmpty().filter { it.id == R.id.gallery_asset_preview }.map { it as ImageView } }

        // The backend serves each poster (a bitmap, not the placeholder art); a loaded poster hides the card's title.
        assertTrue(idleUntil { posters().size == 3 && posters().all { it.drawable is BitmapDrawable } })
        val titles = allViews(view()!!).filter { it.id == R.id.base_card_title }
        assertEquals(3, titles.size)
        assertTrue(titles.all { it.visibility == View.GONE })
    }
}
