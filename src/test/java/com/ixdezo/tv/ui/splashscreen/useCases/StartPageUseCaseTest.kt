/*
 * Tests StartPageUseCase.resolve, which takes the incoming intent and a second intent and returns
 * the intent for the main screen. The preferences are the object held by the app's component, so a
 * start page stored in a test is the one the use case reads. Each test runs in runBlocking.
 */
package com.ixdezo.tv.ui.splashscreen.useCases

import android.content.Intent
import android.net.Uri
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import com.ixdezo.tv.ui.settings.preferences.startpage.StartPageOption
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Where the splash hands on to: the main screen's intent, as the start page and an incoming link decide it. */
@RunWith(RobolectricTestRunner::class)
class StartPageUseCaseTest {
    /**
     * Taken from the Hilt component so start pages are stored where the app reads them.
     */
    private val preferences = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data.startPagePreferences
    private val useCase = StartPageUseCase(preferences)

    @Test
    fun anIncomingLinkIsHandedOnAsItIsWhateverTheStartPage() = runBlocking {
        preferences.persistStartPage(StartPageOption.OnlineTV)
        val link = Uri.parse("app://movie/m-1")

        // The link comes back with its VIEW action and data unchanged, though the start page is
        // OnlineTV.
        val intent = useCase.resolve(Intent(Intent.ACTION_VIEW, link), Intent())

        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(link, intent.data)
    }

    @Test
    fun theOnlineTvStartPageOpensTheLiveStartPageAndTheMainOneOpensNothingMore() = runBlocking {
        preferences.persistStartPage(StartPageOption.OnlineTV)
        // With an empty incoming intent, OnlineTV yields a VIEW intent whose data has the host
        // START_PAGE_LIVE.
        val live = useCase.resolve(Intent(), Intent())
        assertEquals(Intent.ACTION_VIEW, live.action)
        assertEquals("START_PAGE_LIVE", live.data?.host)

        preferences.persistStartPage(StartPageOption.Main)
        // The Main start page gives an intent with no data.
        assertNull(useCase.resolve(Intent(), Intent()).data)
    }
}
