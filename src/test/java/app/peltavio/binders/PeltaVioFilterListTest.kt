/*
 * Builds the sport filter list adapter from PeltaVioFilterBinderFactory's binders and gives it
 * actions that record selected and bound filters. Two filters are shown in a RecyclerView inside a
 * Robolectric activity and laid out by hand. The test checks each row's name, the selected row's
 * tint, the unselected row's missing background and the order of bound filters. Last, it clicks
 * the second row and expects that row's filter to be reported as selected.
 */
package app.peltavio.binders

import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.R
import oneplusone.ui.tv.sportarea.recycler.preview.event.SportEventBasePreview.FilterBasePreview.FilterPreview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import peltavio.adapter.FilterPreviewAdapter
import peltavio.adapter.PeltaVioEventAdapterActions

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PeltaVioFilterListTest {

    @Test
    fun theFilterListShowsItsFiltersHighlightsTheSelectedOneAndAClickSelectsAFilter() {
        val factory = PeltaVioFilterBinderFactory()
        val widget = factory.createFilterBinderAdapter(factory.createEmptyFilterItemBinder(), factory.createFilterItemBinder())
        val selected = mutableListOf<FilterPreview>()
        val bound = mutableListOf<FilterPreview>()
        // Clicks arrive through onItemSelected and each bind through onFilterItemBound; focus
        // changes are ignored in this test.
        val adapter = FilterPreviewAdapter.Companion.Factory(widget).create(object : PeltaVioEventAdapterActions {
            override fun onItemSelected(item: FilterPreview) { selected += item }
            override fun onItemFocused(item: FilterPreview) = Unit
            override fun onFilterItemBound(item: FilterPreview) { bound += item }
        })

        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        list.adapter = adapter
        activity.setContentView(FrameLayout(activity).apply { addView(list, 600, 800) })
        // The "All" filter has an empty id and starts selected; "Football" starts unselected.
        val all = FilterPreview("", "All", isSelected = true, visible = true)
        val football = FilterPreview("f1", "Football", isSelected = false, visible = true)
        adapter.submitList(listOf(all, football))
        list.measure(600, 800)
        list.layout(0, 0, 600, 800)

        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("All", "Football"), rows.map { it.findViewById<TextView>(R.id.nameText)!!.text.toString() })
        // The selected filter is highlighted; the others have no background.
        assertEquals(activity.getColor(R.color.filter_select_default_background), rows[0].backgroundTintList!!.defaultColor)
        assertNull(rows[1].background)
        // onFilterItemBound is called once for each row, in list order.
        assertEquals(listOf(all, football), bound)

        // Clicking the unselected row reports its filter through onItemSelected; the test does not
        // check a re-highlight.
        rows[1].performClick()
        assertEquals(listOf(football), selected)
    }
}
