/*
 * Checks that a flag written through one PeltaVioDataStoreImpl on the test application is read
 * back by a second instance, so the value outlives the object that wrote it.
 */
package com.ixdezo.tv.ui.match_center

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PeltaVioDataStoreTest {

    @Test
    fun storedHighlightsChoiceIsReadBack() = runBlocking {
        val store: PeltaVioDataSource = PeltaVioDataStoreImpl(RuntimeEnvironment.getApplication())
        assertFalse(store.loadHighlights())
        store.loadMatches(true)
        // The loadMatches(true) call on the first store is what turns this read true.
        assertTrue(PeltaVioDataStoreImpl(RuntimeEnvironment.getApplication()).loadHighlights())
    }
}
