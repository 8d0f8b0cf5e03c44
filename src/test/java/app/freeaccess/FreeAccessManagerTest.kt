package app.freeaccess

import com.commonWildfire.dto.profile.Profile
import com.ixdezo.tv.di.AppComponent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Free access is the anonymous viewer's: a signed-in profile never has it. */
@RunWith(RobolectricTestRunner::class)
class FreeAccessManagerTest {
    @Test
    fun anonymousViewersGetTheConfigDefaultAndSignedInProfilesNever() {
        val data = AppComponent(RuntimeEnvironment.getApplication()).data
        val toggles = data.featureToggleManager

        // Anonymous play is not switched on in the remote config, so its default (on) is stored
        // without a request.
        assertFalse(toggles.isFreeAccessEnabled())
        toggles.requestFreeAccess()
        assertTrue(toggles.isFreeAccessEnabled())

        data.profileManager.setActive(Profile("subscriber").apply { sessionId = "session" })
        toggles.requestFreeAccess()
        assertFalse(toggles.isFreeAccessEnabled())
    }
}
