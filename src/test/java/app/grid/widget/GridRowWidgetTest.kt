/*
 * Drives one GridRowWidget built around a single MyVideoEmptyRowBinder, with no real view host,
 * inside Robolectric. The same row preview first resolves to a view type, that type then creates
 * two holders, and the holders are bound at positions 1 and 2. The test then removes position 1
 * and checks the holders map the widget keeps. Last, a row preview that no binder takes shows the
 * failure getItemType gives.
 */
package app.grid.widget

import android.widget.FrameLayout
import app.grid.contract.GridWidgetContract
import app.ui.viewholder.EmptyRecyclerHolderFactory
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.MyVideoEmptyRowBinder
import Tc.EmptyRecyclerHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import widget.DelegatingWidget
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GridRowWidgetTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aRowGoesToItsBinderWhichGetsTheGridAndHoldersFollowRemovedRows() {
        val binder = MyVideoEmptyRowBinder(EmptyRecyclerHolderFactory())
        // Only the nested-row delegate, the single binder and an empty contract are real arguments
        // here; every other argument is an empty list or null.
        val widget = GridRowWidget(
            emptyList(), null, null, null, null, DelegatingWidget(NestedRows()), listOf(binder),
            object : GridWidgetContract {},
        )
        val row = GridBaseRowPreview.EmptyGridRowPreview.MyVideoEmptyRowPreview(backgroundImage = "")
        val type = widget.getItemType(row, 0)
        // The view type comes from the binder that accepts the preview, so it equals that binder's
        // own viewType.
        assertEquals(binder.viewType, type)

        val parent = FrameLayout(context)
        val first = widget.createHolder(parent, type)
        val second = widget.createHolder(parent, type)
        assertTrue(first is EmptyRecyclerHolder)
        widget.bindHolder(first, row, 1)
        widget.bindHolder(second, row, 2)
        // Binding hands the widget itself to the binder as its grid row contract, so the binder
        // can call back into the grid.
        assertSame(widget, binder.gridRowContract)

        widget.removePosition(1)
        // The holder bound at 2 is expected at key 1 afterwards: removing a position drops that
        // holder and moves each later one down by one.
        assertEquals(mapOf(1 to second), widget.holders)

        val unknown = GridBaseRowPreview.ContentGroupRowPreview(emptyList(), "VOD_ROW", "g1")
        // A ContentGroupRowPreview of type "VOD_ROW" has no binder in this widget, so getItemType
        // throws, and its message names the unmatched contentGroupViewType.
        val error = runCatching { widget.getItemType(unknown, 3) }.exceptionOrNull()!!
        assertTrue(error.message!!.contains("contentGroupViewType=VOD_ROW"))
    }

    /** The delegate the grid hands nested rows to; these rows have none. */
    private class NestedRows : CompositeWidget(emptyList())
}
