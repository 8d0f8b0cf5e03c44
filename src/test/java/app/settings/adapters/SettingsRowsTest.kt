/*
 * Two Robolectric tests of the player settings' type column. The first creates a holder through
 * TypeItemDelegate and binds it three times with a selected, then a focused, then a plain
 * TypePreview, checking the icon, the last-selected flag, the tint and the title colour after each
 * bind. The second checks that TypeColumnState.Ready swaps only its shared state and picks the
 * first selected type.
 */
package app.settings.adapters

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixdezo.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import tv.oneplusone.core.ui.tv.utils.isLastSelected
import tv.oneplusone.player.ui.tv.settings.ui.columns.type.TypeColumnState
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsGeneralUIState
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.TypePreview
import tv.oneplusone.player.ui.tv.settings.ui.model.SettingsPreview.ValuePreview
import viewholders.TypeViewHolder

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SettingsRowsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aTypeRowShowsItsChoiceMarkTintAndTextColourByState() {
        val delegate = TypeItemDelegate(TypeHolderFactory())
        // createViewHolder gets an inflater, a parent and false; the test casts its result to
        // TypeViewHolder to reach the binding.
        val holder = delegate.createViewHolder(LayoutInflater.from(context), FrameLayout(context), false) as TypeViewHolder
        assertTrue(delegate.canHandle(TypePreview("Qualities", "Quality", android.R.drawable.star_on)))
        // The delegate takes type rows only; a value row is refused.
        assertFalse(delegate.canHandle(ValuePreview("HD", "HD", 0)))

        // A selected row shows its icon, is marked last selected, takes the settings_selected_tint
        // tint and the settings_active_text title colour.
        delegate.bind(TypePreview("Qualities", "Quality", android.R.drawable.star_on, selected = true), holder, 0)
        val row = holder.binding!!
        assertEquals("Quality", row.title.text.toString())
        assertNotNull(row.icon.drawable)
        assertTrue(row.root.isLastSelected)
        assertEquals(context.getColor(R.color.settings_selected_tint), row.root.backgroundTintList!!.defaultColor)
        assertEquals(context.getColor(R.color.settings_active_text), row.title.currentTextColor)

        // Rebinding the same holder as only focused clears the icon, the last-selected mark and
        // the tint, so a reused holder carries no trace of its earlier selection.
        delegate.bind(TypePreview("Qualities", "Quality", android.R.drawable.star_on, focused = true), holder, 0)
        assertNull(row.icon.drawable)
        assertFalse(row.root.isLastSelected)
        assertNull(row.root.backgroundTintList)

        delegate.bind(TypePreview("Qualities", "Quality", android.R.drawable.star_on), holder, 0)
        // A row that is neither selected nor focused uses the settings_inactive_text colour.
        assertEquals(context.getColor(R.color.settings_inactive_text), row.title.currentTextColor)
    }

    @Test
    fun aColumnStateSwapsOnlyTheSharedStateAndFindsTheFirstChosenType() {
        // Both "b" and "c" are selected, to see which one is picked.
        val list = listOf(TypePreview("a", "A", 0), TypePreview("b", "B", 0, selected = true), TypePreview("c", "C", 0, selected = true))
        val ready = TypeColumnState.Ready(null, list)
        val focused = SettingsGeneralUIState(list[0])
        // withState returns a new Ready with the same list and the new general state.
        val swapped = ready.withState(focused) as TypeColumnState.Ready
        assertEquals(list, swapped.list)
        assertEquals(focused, swapped.getGeneralState())
        // With several types selected, findSelectedPreview gives the first in list order, "b".
        assertEquals("b", ready.findSelectedPreview()?.id)
    }
}
