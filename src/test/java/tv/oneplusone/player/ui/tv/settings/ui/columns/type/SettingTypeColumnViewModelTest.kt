/*
 * Builds SettingTypeColumnViewModel through the details graph's assisted factory with a new
 * GeneralStateHolder, then focuses and unfocuses the PlaybackSpeeds entry. Both the column's own
 * list and the holder's focusedType are checked after each step. Because the state updates arrive
 * asynchronously, idleUntil and a main looper idle let them settle before each assertion.
 */
package tv.oneplusone.player.ui.tv.settings.ui.columns.type

import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import live.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.oneplusone.player.ui.tv.settings.ui.model.GeneralStateHolder

/** The type column: a focused type is focused and chosen, and shared with the pager; leaving the column keeps it chosen. */
@RunWith(RobolectricTestRunner::class)
class SettingTypeColumnViewModelTest {
    @Test
    fun leavingTheColumnKeepsTheFocusedTypeChosen() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val holder = GeneralStateHolder()
        val viewModel = (component.detailsGraph.assistedFactory(SettingTypeColumnViewModel::class.java) as SettingTypeColumnViewModel.Factory).create(holder)
        // The view state is not yet a non-empty Ready list when the view model is created, so the
        // test waits before picking an entry.
        idleUntil { (viewModel.viewState.value as? TypeColumnState.Ready)?.list?.isNotEmpty() == true }
        val speeds = (viewModel.viewState.value as TypeColumnState.Ready).list.first { it.id == "PlaybackSpeeds" }

        viewModel.selectPreview(speeds)
        // The holder's focusedType is set asynchronously, so the test waits for it before
        // asserting.
        idleUntil { holder.getGeneralStateFlow().value.focusedType != null }
        // The entry appears once and is both focused and selected.
        assertEquals(listOf(true to true), (viewModel.viewState.value as TypeColumnState.Ready).list.filter { it.id == "PlaybackSpeeds" }.map { it.isFocused to it.isSelected })
        assertEquals("PlaybackSpeeds", holder.getGeneralStateFlow().value.focusedType?.id)

        // Passing null means focus has left the column.
        viewModel.selectPreview(null)
        // One idle of the main looper runs the pending work before the state is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        val list = (viewModel.viewState.value as TypeColumnState.Ready).list
        assertEquals(emptyList<String>(), list.filter { it.isFocused }.map { it.id })
        assertEquals(listOf("PlaybackSpeeds"), list.filter { it.isSelected }.map { it.id })
        // The holder still reports PlaybackSpeeds as focusedType after focus leaves.
        assertEquals("PlaybackSpeeds", holder.getGeneralStateFlow().value.focusedType?.id)
    }
}
