package com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.grid.contract.GridWidgetContract
import com.ixdezo.tv.R
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupChannelRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupPopularVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.ContentGroupVodRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.view_model.GridViewModel
import contracts.BannerInterceptor
import io.reactivex.schedulers.Schedulers
import live.LiveBackendRule
import oneplusone.ui.tv.sportarea.recycler.models.ContentGroupEventLiveOrRecordRowPreview
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rows.CompilationRow

@RunWith(RobolectricTestRunner::class)
/** Home grid rows: a row loaded from the backend stand-in shows its cards through the grid part's row and item binders. */
class ContentGroupRowTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false)

    @Test
    fun aHomeVodRowBindsItsCardsThroughTheGridsBinders() {
        val component = AppComponent(RuntimeEnvironment.getApplication())
        val grid = component.gridGraph
        val groups = grid.contentGridInteractor.loadContentArea("area-home").subscribeOn(Schedulers.io()).blockingGet()
        val viewModel = grid.createViewModel(GridViewModel::class.java, SavedStateHandle()) as GridViewModel
        val row = viewModel.createWelviLia(groups).filterIsInstance<GridBaseRowPreview.ContentGroupRowPreview<*>>()
            .first { it.items.first() is ContentGroupVodRowPreview }
        val vodRow = row.items.first() as ContentGroupVodRowPreview

        // The grid adapter as the home grid screen makes it, over the graph's row binders and widgets.
        val adapter = grid.gridAdapterFactory.create(
            grid.gridRowWidgetFactory, object : BannerInterceptor {}, grid.gridAdapterFocusPositionHolder,
            grid.scrollResolverFactory, { null }, component.data.animationSettingPreferences,
            grid.gridBinderList, object : GridWidgetContract {}, listOf(grid.contentGroupItemWidget), grid.widgetDelegate,
        )
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = adapter
        adapter.submitList(listOf(row))
        repeat(3) { shadowOf(Looper.getMainLooper()).idle(); list.measure(0, 0); list.layout(0, 0, 1920, 1080) }

        val rowView = list.getChildAt(0)
        assertEquals(vodRow.title, rowView.findViewById<TextView>(R.id.horizontal_recycler_alt_title_text)!!.text.toString())
        val cards = rowView.findViewById<RecyclerView>(R.id.recycler_view)!!
        assertEquals(vodRow.items.size, cards.adapter!!.itemCount)
        // The first card is the group's first VOD, its title bound by the VOD card binder.
        assertEquals((vodRow.items.first() as VodGridPreview).title, cards.getChildAt(0).findViewById<TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun eachContentGroupRowTheViewModelMakesIsClaimedByExactlyOneRowBinder() {
        val binders = AppComponent(RuntimeEnvironment.getApplication()).gridGraph.gridBinderList
        fun binderOf(packageType: String?) =
            binders.filter { it.canHandle(GridBaseRowPreview.ContentGroupRowPreview(emptyList(), packageType.orEmpty(), "g1")) }.map { it::class }

        assertEquals(listOf(ContentGroupRowBinder2::class), binderOf(ContentGroupVodRowPreview::class.simpleName))
        assertEquals(listOf(ContentGroupChannelRowBinder::class), binderOf(ContentGroupChannelRowPreview::class.simpleName))
        assertEquals(listOf(PopularVodRowBinder::class), binderOf(ContentGroupPopularVodRowPreview::class.simpleName))
        assertEquals(listOf(LiveOrRecordRowBinder::class), binderOf(ContentGroupEventLiveOrRecordRowPreview::class.simpleName))
        // Compilations: square cards (every kids row) and rectangles (vertical or horizontal art).
        assertEquals(listOf(CompilationAdultSquareRowBinder::class), binderOf(CompilationRow.Square::class.simpleName))
        assertEquals(listOf(ContentGroupRowBinder::class), binderOf(CompilationRow.Rectangle::class.simpleName))
        assertEquals(emptyList<Any>(), binderOf("VOD_ROW"))
    }
}

