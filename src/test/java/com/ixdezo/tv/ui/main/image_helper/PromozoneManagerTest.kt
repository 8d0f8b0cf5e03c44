/*
 * Checks how the promozone manager steps through a list of previews with next and previous. The
 * manager comes from the component that Hilt generated for the Robolectric application, and each
 * test stops the promozone afterwards.
 */
package com.ixdezo.tv.ui.main.image_helper

import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.promozone.LanguageLocalizedElementsEntity
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PromozoneManagerTest {
    /**
     * The application is cast to Hilt's generated component manager to reach the app component's
     * grid graph.
     */
    private val manager =
        ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .gridGraph.promozoneManager

    /**
     * Each preview differs only in its id and its title, "title $id".
     */
    private fun preview(id: String) = VodPromotionPreview(
        id, "", AssetType.Movie, emptyList(), "title $id", "", LanguageLocalizedElementsEntity(), "group"
    )

    @After
    fun stop() = manager.stopPromozone()

    @Test
    fun nextAndPreviousStepThroughThePreviewsAndNextOnTheLastStartsOverFromNone() {
        val previews = listOf(preview("a"), preview("b"), preview("c"))
        manager.setPreviews(previews)
        // Setting the previews makes none of them current.
        assertEquals("", manager.currentPreview.id)

        // Previous with no current preview changes nothing.
        manager.onPreviousClicked()
        assertEquals("", manager.currentPreview.id)

        manager.setCurrentPreview(previews[0])
        manager.onNextClicked()
        assertSame(previews[1], manager.currentPreview)
        manager.onPreviousClicked()
        // The second previous call, on the first preview, stays on the first.
        manager.onPreviousClicked()
        assertSame(previews[0], manager.currentPreview)

        manager.setCurrentPreview(previews[2])
        manager.onNextClicked()
        // Next on the last preview leaves none of the three current, while the list and its count
        // of 3 stay unchanged.
        assertEquals("", manager.currentPreview.id)
        assertEquals(previews, manager.previews)
        assertEquals(3, manager.previewCount)
    }
}
