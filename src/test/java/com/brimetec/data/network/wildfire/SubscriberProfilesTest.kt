/*
 * Signs in by contract, then reads the current profile and the account's profiles through
 * wildfireNetworkService. It switches to p-2 through wfSession and checks that the service now
 * reports p-2. A second test parses Profile JSON with PackUtils.mapper to check the status
 * mapping.
 */
package com.brimetec.data.network.wildfire

import com.brimetec.util.serialization.PackUtils
import com.commonWildfire.dto.profile.Profile
import com.commonWildfire.dto.profile.RegistrationStatus
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import kotlinx.coroutines.runBlocking
import live.LiveBackendRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The signed-in subscriber, its account's profiles and a switch to another of them, through the network service and session. */
@RunWith(RobolectricTestRunner::class)
class SubscriberProfilesTest {
    @get:Rule val backend = LiveBackendRule()
    /**
     * A getter, so each use fetches the data graph from the application's generated component
     * anew.
     */
    private val data get() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data

    @Test
    fun theSubscriberSeesItsAccountsProfilesAndSwitchesToTheKidsOne() {
        // runBlocking makes the test wait for sign-in before the requests below.
        runBlocking { data.authInteractor.loginByContract("100200300", "secret") }
        val service = data.wildfireNetworkService

        assertEquals("p-1", service.requestUserProfile().blockingGet().id)
        // Sorted, so the check does not depend on the backend's order.
        assertEquals(listOf("p-1", "p-2"), service.requestChildUsers().blockingGet().map { it.id }.sorted())

        // switchUser returns the profile it switched to, and the following requestUserProfile
        // shows that the service now acts for p-2.
        assertEquals("p-2", data.wfSession.switchUser("p-2", "").blockingGet().id)
        assertEquals("p-2", service.requestUserProfile().blockingGet().id)
    }

    @Test
    fun aProfileStatusSentInUpperCaseIsReadByTheServicesConverter() {
        val profile = PackUtils.mapper.readValue("{\"id\":\"p-1\",\"status\":\"BLOCKED\"}", Profile::class.java)
        // Upper-case BLOCKED maps to RegistrationStatus.Blocked.
        assertEquals(RegistrationStatus.Blocked, profile.status)
    }
}
