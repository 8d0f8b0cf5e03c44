/*
 * Drives the app's dependency graph, reached through the generated component of the running App,
 * against a backend rule. A signed-in contract changes its password, and after logout the new
 * password signs it in again. A wrong old password makes the change fail.
 */
package password.change

import org.junit.Rule
import live.LiveBackendRule
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Change of the account password, as the app's component does it against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeUseCaseTest {
    @get:Rule
    val backend = LiveBackendRule(ioInPlace = false, syncAreas = false)
    /**
     * A getter, so each access reads the component of the application that Robolectric created for
     * the current test.
     */
    private val data get() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data

    @Test
    fun theNewPasswordSignsInAfterTheChange() = runBlocking {
        data.authInteractor.loginByContract("100200300", "secret")

        data.passwordChangeUseCase.changePassword("secret", "secret2").blockingGet()

        // Signing out first means that isAuth below depends only on the sign-in with the new
        // password.
        data.loginRepository.logout(false).blockingGet()
        data.authInteractor.loginByContract("100200300", "secret2")
        assertTrue(data.loginRepository.isAuth())
    }

    @Test
    fun aWrongOldPasswordIsRefused() = runBlocking {
        data.authInteractor.loginByContract("100200300", "secret")

        // runCatching turns the Single's error, which blockingGet rethrows, into a failed Result
        // instead of ending the test.
        val refused = runCatching { data.passwordChangeUseCase.changePassword("wrong", "secret2").blockingGet() }

        assertTrue(refused.isFailure)
    }
}
