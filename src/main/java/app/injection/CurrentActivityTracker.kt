/*
 * Keeps a weak reference to the most recently resumed activity, once registered for lifecycle
 * callbacks. Only onActivityResumed changes the reference; every other callback is empty. A paused
 * or stopped activity is therefore still returned until another activity resumes or the garbage
 * collector clears it.
 */
package app.injection

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

class CurrentActivityTracker : Application.ActivityLifecycleCallbacks {

    private var activityRef: WeakReference<Activity>? = null

    /**
     * Returns null before the first resume and after the referenced activity has been collected.
     */
    fun getCurrentActivity(): Activity? = activityRef?.get()

    override fun onActivityResumed(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
