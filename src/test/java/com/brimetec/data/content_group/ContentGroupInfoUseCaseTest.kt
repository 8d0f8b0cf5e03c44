package com.brimetec.data.content_group

import app.injection.PreferencesProvider
import backendstub.BackendServer
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.di.AppComponent
import io.reactivex.schedulers.Schedulers
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A banner's content group is looked up on the backend: its name, with the caller's id and kind. */
@RunWith(RobolectricTestRunner::class)
class ContentGroupInfoUseCaseTest {
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))
        val url = backend.baseUrl()
        PreferencesProvider(RuntimeEnvironment.getApplication()).getPreferences().edit().putString(
            "server_info",
            "{\"environment\":\"PROD\",\"server\":\"$url\",\"server_with_suffix\":\"${url}ixdezo-stb-ws/\",\"service_provider_id\":\"tv\"}",
        ).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aContentGroupsNameComesFromTheBackendWithTheCallersIdAndKind() {
        val useCase = AppComponent(RuntimeEnvironment.getApplication()).data.contentGroupInfoUseCase

        val info = useCase.getContentGroupAssetsByContentGroupId("cg-series", "UNDEFINED")
            .subscribeOn(Schedulers.io()).blockingGet()

        assertEquals("cg-series", info.contentGroupId)
        assertEquals("Series", info.contentGroupName)
        assertEquals(ContentGroup.Type.UNDEFINED, info.contentGroupType)

        // An event group is read through the new-assets endpoint and keeps the EVENT kind.
        val event = useCase.getContentGroupAssetsByContentGroupId("cg-series", "EVENT")
            .subscribeOn(Schedulers.io()).blockingGet()
        assertEquals("Series", event.contentGroupName)
        assertEquals(ContentGroup.Type.EVENT, event.contentGroupType)
    }
}
