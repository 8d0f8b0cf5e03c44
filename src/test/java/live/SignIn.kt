package live

import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** The app's component with the subscriber of this personal account signed in (over the anonymous session, as the app does). */
fun signedIn(login: String, password: String): AppComponent {
    val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent
    component.data.loginRepository.loginAnonymously().blockingGet()
    runBlocking { component.data.loginRepository.loginByContract(login, password) }
    return component
}
