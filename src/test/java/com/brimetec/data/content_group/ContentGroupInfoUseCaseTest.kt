package com.brimetec.data.content_group

import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.di.AppComponent
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A banner's content group is looked up on the backend: its name, with the caller's id and kind. */
@RunWith(RobolectricTestRunner::class)
class ContentGroupInfoUseCaseTest {
    @get:Rule
    val backend = LiveBackendRule()

    @Test
    fun aContentGroupsNameComesFromTheBackendWithTheCallersIdAndKind() {
        val useCase = AppComponent(RuntimeEnvironment.getApplication()).data.contentGroupInfoUseCase

        val info = useCase.getContentGroupAssetsByContentGroupId("cg-series", "UNDEFINED").blockingGet()
        assertEquals("cg-series", info.contentGroupId)
        assertEquals("Series", info.contentGroupName)
        assertEquals(ContentGroup.Type.UNDEFINED, info.contentGroupType)

        // An event group is read through the new-assets endpoint and keeps the EVENT kind.
        val event = useCase.getContentGroupAssetsByContentGroupId("cg-series", "EVENT").blockingGet()
        assertEquals("Series", event.contentGroupName)
        assertEquals(ContentGroup.Type.EVENT, event.contentGroupType)
    }
}
