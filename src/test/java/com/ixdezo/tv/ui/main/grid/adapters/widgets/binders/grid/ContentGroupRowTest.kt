/*
 * Checks that home grid rows are built from loaded content groups and then shown through the grid
 * adapter's row and item binders. One test loads the "area-home" groups with the grid graph's
 * interactor and turns them into row previews with createWelviLia. It then renders the first VOD
 * row and checks its title, card count and card titles. Two tests check row choice without a
 * screen: which binder's canHandle accepts each package type name, and what row an empty
 * compilations group yields. The last test binds two area banners. showRows is the path that
 * renders: it builds the adapter from graph parts, attaches it to a list in a started activity,
 * submits one row and drives layout by hand.
 */
package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import android.app.Activity
import android.os.Looper
import android.view.View
import banner.mapping2.AreaBannerPreviewMapper
import com.ixdezo.android.core.objects.PopcornText
import com.ixdezo.tv.ui.main.grid.adapters.items.PromotionBannerRowPreview
import app.ui.binding.PromoSectionBinding
import databinding.ItemAreaBannerBinding
import tv.oneplusone.feature.banners.data.models.area_banners.auth_banner.AuthBanner
import tv.oneplusone.feature.banners.data.models.area_banners.blocked_banner.BlockedBanner
import tv.oneplusone.feature.banners.data.models.ui_banner_data.BannerImages
import tv.oneplusone.feature.banners.data.models.ui_banner_data.SimpleBannerData
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grid.contract.GridWidgetContract
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.ui.main.grid.adapters.items.CompilationsAdultRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupChannelRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupPopularVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import contracts.GridRowActionListener
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import oneplusone.ui.tv.sportarea.recycler.models.ContentGroupEventLiveOrRecordRowPreview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import live.idleUntil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rows.CompilationRow
import ui.recycler.OwnedViewHolder
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview

/**
 * Robolectric supplies the activity, views and main Looper that showRows idles and lays out
 * itself.
 */
@RunWith(RobolectricTestRunner::class)
/** Home grid rows: a row loaded from the backend stand-in shows its cards through the grid part's row and item binders. */
class ContentGroupRowTest {
    /**
     * JUnit applies this rule around each test of the class.
     */
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun aHomeVodRowBindsItsCardsThroughTheGridsBinders() {
        // The whole component is kept, not only its grid graph, because showRows also takes the
        // animation preferences from its data part.
        val component = AppComponent(RuntimeEnvironment.getApplication())
        val grid = component.gridGraph
        // The load is subscribed on the io scheduler and blockingGet makes the test wait for the
        // groups before any row is built.
        val groups = grid.contentGridInteractor.loadContentArea("area-home").subscribeOn(Schedulers.io()).blockingGet()
        // createViewModel returns a general type, so the result is cast to reach createWelviLia.
        val viewModel = grid.createViewModel(GridViewModel::class.java, SavedStateHandle()) as GridViewModel
        // Only content-group rows are kept, and the first one whose first item is a VOD preview is
        // picked; first throws and fails the test if the area yields no such row.
        val row = viewModel.createWelviLia(groups).filterIsInstance<GridBaseRowPreview.ContentGroupRowPreview<*>>()
            .first { it.items.first() is ContentGroupVodRowPreview }
        // The cast holds because the row was picked by this same check.
        val vodRow = row.items.first() as ContentGroupVodRowPreview

        // The content-group item widget is the only widget handed to the adapter.
        val list = showRows(component, row, grid.contentGroupItemWidget)

        // Only one row is submitted, so child 0 is that row's view.
        val rowView = list.getChildAt(0)
        // The row header shows the VOD preview's title; the !! fails the test if the inflated row
        // has no such view.
        assertEquals(vodRow.title, rowView.findViewById<TextView>(R.id.horizontal_recycler_alt_title_text)!!.text.toString())
        val cards = rowView.findViewById<RecyclerView>(R.id.recycler_view)!!
        // The adapter's count is compared, not childCount, because only the cards that fit the
        // 1920x1080 layout get views.
        assertEquals(vodRow.items.size, cards.adapter!!.itemCount)
        // The stand-in serves no posters: each card's poster fails, so the VOD card binder hides its title.
        assertTrue(idleUntil { (0 until cards.childCount).all { cards.getChildAt(it).findViewById<TextView>(R.id.title)!!.visibility != View.VISIBLE } })
    }

    @Test
    fun eachContentGroupRowTheViewModelMakesIsClaimedByExactlyOneRowBinder() {
        // Each binder in the graph's list is asked in turn; the lists compared below show how many
        // claim a type.
        val binders = AppComponent(RuntimeEnvironment.getApplication()).gridGraph.gridBinderList
        // The probe row has no items and group id "g1", and only its package type varies; null
        // becomes the empty string before the row is built. For example, passing
        // "ContentGroupVodRowPreview" must return exactly [ContentGroupRowBinder2].
        fun binderOf(packageType: String?) =
            binders.filter { it.canHandle(GridBaseRowPreview.ContentGroupRowPreview(emptyList(), packageType.orEmpty(), "g1")) }.map { it::class }

        // Package types are the simple class names of the item previews, so a renamed preview
        // class changes which binder matches.
        assertEquals(listOf(ContentGroupRowBinder2::class), binderOf(ContentGroupVodRowPreview::class.simpleName))
        assertEquals(listOf(ContentGroupChannelRowBinder::class), binderOf(ContentGroupChannelRowPreview::class.simpleName))
        assertEquals(listOf(PopularVodRowBinder::class), binderOf(ContentGroupPopularVodRowPreview::class.simpleName))
        assertEquals(listOf(LiveOrRecordRowBinder::class), binderOf(ContentGroupEventLiveOrRecordRowPreview::class.simpleName))
        // Compilations: square cards (every kids row) and rectangles (vertical or horizontal art).
        assertEquals(listOf(CompilationAdultSquareRowBinder::class), binderOf(CompilationRow.Square::class.simpleName))
        // Rectangle compilations go to ContentGroupRowBinder, not ContentGroupRowBinder2, which
        // takes the VOD rows.
        assertEquals(listOf(ContentGroupRowBinder::class), binderOf(CompilationRow.Rectangle::class.simpleName))
        // A raw string that is no simple class name is claimed by no binder, so the list is empty.
        assertEquals(emptyList<Any>(), binderOf("VOD_ROW"))
    }

    @Test
    fun anAdultsCompilationGroupGetsTheAdultCompilationRow() {
        val grid = AppComponent(RuntimeEnvironment.getApplication()).gridGraph
        val viewModel = grid.createViewModel(GridViewModel::class.java, SavedStateHandle()) as GridViewModel
        val group = ContentGroup("cg-picks", "Picks", ContentGroup.Type.COMPILATIONS)
        // single() fails if one group yields zero rows or more than one, so a COMPILATIONS group
        // with no contents must still give exactly one row.
        val row = viewModel.createWelviLia(mapOf(group to emptyList<Any>())).single() as GridBaseRowPreview.ContentGroupRowPreview<*>
        assertTrue(row.items.single() is CompilationsAdultRowPreview)
    }

    @Test
    fun theAreaBannerRowBindsEachBannerThroughItsDelegate() {
        val component = AppComponent(RuntimeEnvironment.getApplication())
        val grid = component.gridGraph
        // The banner texts come from the title: texts("Blocked") gives the description "Blocked
        // text", the accept label "Go" and the close label "Close", which the asserts below check.
        fun texts(title: String) = SimpleBannerData(PopcornText(title), PopcornText("$title text"), BannerImages(), PopcornText("Go"), PopcornText("Close"))
        val mapper = AreaBannerPreviewMapper(component.data.resourceProvider)
        // The order is auth, then blocked; adapter positions 0 and 1 below rely on it.
        val banners = listOf(mapper.createPreview(AuthBanner(texts("Sign in"))), mapper.createPreview(BlockedBanner(texts("Blocked"))))
        // A single promotion item holds both banners, so the row's inner list has two cards.
        val row = GridBaseRowPreview.PromotionBannersRowPreview(listOf(PromotionBannerRowPreview(banners)))

        val list = showRows(component, row, grid.areaBannerItemWidget)

        // The row view is bound as a promo section to reach its inner card list.
        val cards = PromoSectionBinding.bind(list.getChildAt(0)).promoList
        assertEquals(2, cards.adapter!!.itemCount)
        // Each holder must be an OwnedViewHolder whose owner is the banner item binding; a
        // position with no laid-out holder gives null, and the cast then throws.
        val (auth, blocked) = (0..1).map { (cards.findViewHolderForAdapterPosition(it) as OwnedViewHolder).owner as ItemAreaBannerBinding }
        assertEquals("Sign in", auth.areaBannerTitle.text.toString())
        // The accept label sits in a nested view with id button inside the accept control.
        assertEquals("Go", auth.bannerButtonAccept.findViewById<TextView>(R.id.button)!!.text.toString())
        // Every banner but a blocked one can be closed.
        assertEquals(View.VISIBLE, auth.bannerButtonClose.visibility)
        assertEquals("Blocked text", blocked.areaBannerDescription.text.toString())
        // The blocked banner's close control is GONE, so it takes no space.
        assertEquals(View.GONE, blocked.bannerButtonClose.visibility)
    }

    /** Shows [row] in the grid adapter as the home grid screen makes it, over the graph's row binders and [widget]. */
    private fun showRows(component: AppComponent, row: WidgetPreview, widget: Any): RecyclerView {
        // The adapter is built from the graph's own factories and binder list, so the rows render
        // through the same binders the screen uses.
        val grid = component.gridGraph
        // The listener and widget contract are empty objects that use the interfaces' default
        // members, and the lambda gives null for its value. The widget list holds only the widget
        // passed in.
        val adapter = grid.gridAdapterFactory.create(
            grid.gridRowWidgetFactory, object : GridRowActionListener {}, grid.gridAdapterFocusPositionHolder,
            grid.scrollResolverFactory, { null }, component.data.animationSettingPreferences,
            grid.gridBinderList, object : GridWidgetContract {}, listOf(widget), grid.widgetDelegate,
        )
        // setup() takes the activity through create, start and resume, so the list gets attached
        // to a live window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        adapter.submitList(listOf(row))
        // Each pass runs pending main-thread work, then measures with an unspecified spec and lays
        // out at 1920x1080. The three passes give content posted after one layout, such as the
        // nested card lists, time to lay out as well.
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); list.measure(0, 0); list.layout(0, 0, 1920, 1080) }
        return list
    }
}
