package com.ixdezo.tv.ui.live.epg.grid.group

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview.ContentGroupPreview
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ContentGroupBasePreview.EmptyContentGroupPreview
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The old EPG's content group column, made by the app's component, lists the live area's groups from the backend. */
@RunWith(RobolectricTestRunner::class)
class EPGWelviLiaViewModelTest {
    @get:Rule
    val backend = LiveBackendRule()

    private val component = (RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent
    private val viewModel by lazy { component.createHiltViewModel(EPGWelviLiaViewModel::class.java, SavedStateHandle()) as EPGWelviLiaViewModel }

    private val owner = object : LifecycleOwner {
        private val registry = LifecycleRegistry(this)
        override fun getLifecycle() = registry
    }

    private fun load(): ContentGroupResponse {
        viewModel.onResume(owner)
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.welviLia.value!!
    }

    @Test
    fun theLiveGroupsComeBetweenThreePlaceholdersAndOnlyTheFirstLoadIsInitial() {
        val first = load()
        assertEquals(List(3) { EmptyContentGroupPreview }, first.previews.take(3))
        assertEquals(List(3) { EmptyContentGroupPreview }, first.previews.takeLast(3))
        val groups = first.previews.filterIsInstance<ContentGroupPreview>()
        assertEquals("All channels", groups.first { it.uuid == "cg-channels" }.name)
        assertTrue(first.isInitialLoad)
        assertFalse(load().isInitialLoad)
    }

    @Test
    fun theColumnScrollsToTheGroupThePlayerPlaysFromElseToTheFirstGroup() {
        val previews = load().previews
        viewModel.scrollToCurrentGroup(previews)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, viewModel.scrollPosition.value)

        val last = previews.filterIsInstance<ContentGroupPreview>().last()
        component.data.channelLastSelectionManager.saveLastGroupId(last.uuid)
        viewModel.scrollToCurrentGroup(previews)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(previews.indexOf(last), viewModel.scrollPosition.value)
    }
}
