package live

import app.injection.PreferencesProvider
import backendstub.BackendServer
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.nio.file.Path

/**
 * A test's backend: the stand-in server, the app's environment pointed at it, (if asked) io work run in place, and
 * (unless asked not to) the splash's area sync run, so that the app starts from the stored areas as the program does.
 */
class LiveBackendRule(
    private val ioInPlace: Boolean = true, private val data: Path = Path.of("stubs/backend/data.json"), private val syncAreas: Boolean = true,
) : ExternalResource() {
    private lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0, data)
        val url = server.baseUrl()
        PreferencesProvider(RuntimeEnvironment.getApplication()).getPreferences().edit().putString("server_info",
            "{\"environment\":\"PROD\",\"server\":\"$url\",\"server_with_suffix\":\"${url}ixdezo-stb-ws/\",\"service_provider_id\":\"tv\"}").commit()
        if (ioInPlace) RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        if (syncAreas) ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .mainGraph.contentAreasSyncUseCase.loadContentAreas().subscribeOn(Schedulers.newThread()).blockingGet()
    }

    /** The test's Rx work is stopped and its threads are let end (bounded) before Robolectric clears the main looper,
     * so none of it posts into the next test. */
    override fun after() {
        RxJavaPlugins.reset()
        server.stop()
        Schedulers.shutdown()
        val end = System.currentTimeMillis() + 2_000
        while (Thread.getAllStackTraces().keys.any { it.isAlive && it.name.startsWith("Rx") } && System.currentTimeMillis() < end) Thread.sleep(10)
        Schedulers.start()
    }
}
