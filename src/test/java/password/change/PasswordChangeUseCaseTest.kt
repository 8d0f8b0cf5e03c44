package password.change

import app.injection.PreferencesProvider
import backendstub.BackendServer
import com.ixdezo.tv.App
import com.ixdezo.tv.di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/** Change of the account password, as the app's component does it against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PasswordChangeUseCaseTest {
    private lateinit var backend: BackendServer
    private val data get() = ((RuntimeEnvironment.getApplication() as App).generatedComponent() as AppComponent).data

    @Before
    fun setUp() {
        backend = BackendServer.start(0, Path.of("stubs/backend/data.json"))
        val url = backend.baseUrl()
        PreferencesProvider(RuntimeEnvironment.getApplication()).getPreferences().edit().putString("server_info",
            "{\"environment\":\"PROD\",\"server\":\"$url\",\"server_with_suffix\":\"${url}ixdezo-stb-ws/\",\"service_provider_id\":\"tv\"}").commit()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theNewPasswordSignsInAfterTheChange() = runBlocking {
        data.authInteractor.loginByContract("100200300", "secret")

        data.passwordChangeUseCase.changePassword("secret", "secret2").blockingGet()

        data.loginRepository.logout(false).blockingGet()
        data.authInteractor.loginByContract("100200300", "secret2")
        assertTrue(data.loginRepository.isAuth())
    }

    @Test
    fun aWrongOldPasswordIsRefused() = runBlocking {
        data.authInteractor.loginByContract("100200300", "secret")

        val refused = runCatching { data.passwordChangeUseCase.changePassword("wrong", "secret2").blockingGet() }

        assertTrue(refused.isFailure)
    }
}
