/*
 * Checks the new EPG's two list decorations on a real RecyclerView laid out off-screen. The edge
 * decoration dims the last attached item only when the adapter holds items past it. The centre
 * decoration dims the content of every item except the one at the list's vertical centre. list
 * measures and lays out the view before a decoration is attached, so the children already exist
 * for it to change.
 */
package com.ixdezo.tv.ui.live.new_epg

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.CenterItemHighlightDecoration
import com.ixdezo.tv.ui.live.new_epg.adapter.decorations.EdgeItemDecoration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EpgDecorationsTest {
    /**
     * Items are 100 px high and the list is 500 px, so five children are attached after layout; a
     * list of 3 attaches all three.
     */
    private fun list(count: Int): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(FrameLayout(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                        addView(View(parent.context))
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = count
            }
            // Exact specs give the list its 400 by 500 size without a window, and layout then
            // attaches the children.
            measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY))
            layout(0, 0, 400, 500)
        }
    }

    @Test
    fun edgeItemsAreDimmedOnlyWhenMoreItemsLieBeyondThem() {
        val longList = list(20)
        EdgeItemDecoration().attachTo(longList)
        val last = longList.getChildAt(longList.childCount - 1)
        // The first child is item 0, so it stays bright; the last attached child has more after it.
        assertEquals(1.0f, longList.getChildAt(0).alpha)
        // With 20 items only items 0 to 4 fit, so item 4 has 15 more after it and is dimmed to
        // 0.4.
        assertEquals(0.4f, last.alpha)

        val shortList = list(3)
        // Three items all fit, so none has more beyond it and each stays at 1.0.
        EdgeItemDecoration().attachTo(shortList)
        (0 until shortList.childCount).forEach { assertEquals(1.0f, shortList.getChildAt(it).alpha) }
    }

    @Test
    fun onlyTheItemUnderTheCentreStaysBright() {
        val recycler = list(5)
        CenterItemHighlightDecoration().attachTo(recycler)
        // Items are 100 px high in a 500 px list, so the centre (y = 250) falls in item 2; the
        // items' contents are dimmed, not the items themselves.
        val alphas = (0 until recycler.childCount).map { (recycler.getChildAt(it) as ViewGroup).getChildAt(0).alpha }
        assertEquals(listOf(0.5f, 0.5f, 1.0f, 0.5f, 0.5f), alphas)
        // The item view itself keeps full alpha.
        assertEquals(1.0f, recycler.getChildAt(0).alpha)
    }
}
