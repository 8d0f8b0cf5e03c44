package live

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import backendstub.BackendServer
import com.ixdezo.tv.di.AppComponent
import dagger.hilt.internal.GeneratedComponentManager
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ActivityReflector
import org.robolectric.util.reflector.Reflector.reflector
import java.nio.file.Path

/**
 * A test's backend: the stand-in server, the app's environment pointed at it, (if asked) io work run in place, and
 * (unless asked not to) the splash's area sync run, so that the app starts from the stored areas as the program does.
 */
class LiveBackendRule(
    private val ioInPlace: Boolean = true, private val data: Path = backendDataFile, private val syncAreas: Boolean = true,
) : ExternalResource() {
    private lateinit var server: BackendServer

    /** The test's activities not destroyed yet, with how far up each is (1 created, 2 started, 3 resumed). */
    private val open = LinkedHashMap<Activity, Int>()
    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(a: Activity, b: Bundle?) { open[a] = 1 }
        override fun onActivityStarted(a: Activity) { open[a] = 2 }
        override fun onActivityResumed(a: Activity) { open[a] = 3 }
        override fun onActivityPaused(a: Activity) { open[a] = 2 }
        override fun onActivityStopped(a: Activity) { open[a] = 1 }
        override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        override fun onActivityDestroyed(a: Activity) { open.remove(a) }
    }

    override fun before() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker)
        server = startBackend(data)
        if (ioInPlace) RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        if (syncAreas) ((RuntimeEnvironment.getApplication() as GeneratedComponentManager<*>).generatedComponent() as AppComponent)
            .mainGraph.contentAreasSyncUseCase.loadContentAreas().subscribeOn(Schedulers.newThread()).blockingGet()
    }

    /** The activities the test left open are closed as Android closes them (their screens' and view models' work
     * ends with them), and the test's Rx timers and pooled work are stopped: none of it posts into the next test. */
    override fun after() {
        open.keys.reversed().forEach { a ->
            val activity = reflector(ActivityReflector::class.java, a)
            if ((open[a] ?: 0) > 2) activity.performPause()
            if ((open[a] ?: 0) > 1) activity.performStop(true, "stop")
            activity.performDestroy()
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The remote config stand-in is one per JVM: a test's own values end with it.
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().stored.clear()
        RxJavaPlugins.reset()
        server.stop()
        Schedulers.shutdown()
        Schedulers.start()
    }
}
