/*
 * Tests AutoLoginUseCase against a backend server started before and stopped after each test, with
 * its collaborators taken from a new DataGraph over the Robolectric application. Each test
 * prepares the saved profile, blocks on the value from getSplashNavigator, and checks that the
 * resulting profile is valid and has become the profile manager's active one with the same session
 * id.
 */
package com.ixdezo.tv.ui.splashscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import backendstub.BackendServer;
import com.commonWildfire.dto.profile.Profile;
import com.ixdezo.tv.di.DataGraph;
import live.BackendKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The splash's auto login: without a valid saved profile it signs in anonymously at the backend. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginUseCaseTest {
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendKt.startBackend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void anInvalidSavedProfileSignsInAnonymouslyAndBecomesTheActiveOne() {
        Application app = RuntimeEnvironment.getApplication();
        DataGraph data = new DataGraph(app);
        // Precondition: a fresh DataGraph has no valid active profile.
        assertFalse(data.getProfileManager().getActive().isValid());

        // blockingGet waits on the test thread for the Single's value and rethrows its error, so a
        // failed sign-in fails the test.
        Profile profile = new AutoLoginUseCase(data.getLoginRepository(), data.getWfSession(), data.getProfileManager())
                .getSplashNavigator().blockingGet();

        assertTrue(profile.isValid());
        assertEquals(profile.getSessionId(), data.getProfileManager().getActive().getSessionId());
        // The anonymous session leaves the login repository reporting no authorization.
        assertFalse(data.getLoginRepository().isAuth());
    }

    @Test
    public void aSavedSessionTheServerRefusesAsExpiredFallsBackToAnAnonymousSignIn() {
        DataGraph data = new DataGraph(RuntimeEnvironment.getApplication());
        // A profile with a session id the server refuses; the use case must replace it with a new
        // anonymous session.
        Profile stale = new Profile("profile-1");
        stale.setSessionId("expired-session");
        data.getProfileManager().setActive(stale);

        Profile profile = new AutoLoginUseCase(data.getLoginRepository(), data.getWfSession(), data.getProfileManager())
                .getSplashNavigator().blockingGet();

        assertTrue(profile.isValid());
        assertFalse("expired-session".equals(profile.getSessionId()));
        assertEquals(profile.getSessionId(), data.getProfileManager().getActive().getSessionId());
    }
}
