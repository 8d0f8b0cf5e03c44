package app.core

import android.app.Activity
import android.os.Bundle
import com.ixdezo.tv.App
import logging.Logger

/**
 * True when the app's activity tracker has seen a screen resumed in this process, i.e. the app was
 * started through its own flow; false when the system recreated this screen in a fresh process.
 */
fun isLoggingLifecycle(activity: Activity): Boolean =
    (activity.application as? App)?.lifecycleTracker?.getCurrentActivity() != null

/** Notes a screen that was started outside the app's flow; the caller then restarts the app. */
fun handleIncorrectStart(activity: Activity, savedInstanceState: Bundle?) {
    Logger.tag("AppStart").log("${activity.javaClass.simpleName} started outside the app flow, restored=${savedInstanceState != null}")
}
