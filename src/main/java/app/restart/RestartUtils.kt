/*
 * Sends the user back to SplashActivity in three ways. restartToSplash and
 * redirectToRestartActivity start it in a fresh task and finish the calling activity.
 * redirectToRestartActivity also attaches the restart reason as an extra and calls d on the
 * Crashlytics instance before and after each step. restartToSplashWithReason works from any
 * Context, stores the reason as a string and leaves the launch to ActivityLauncher.
 */
package app.restart

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixdezo.tv.common.restart.RestartReason
import com.ixdezo.tv.ui.splashscreen.SplashActivity
import launcher.ActivityLauncher

fun Activity.restartToSplash() {
    val intent = Intent(baseContext, SplashActivity::class.java).apply {
        // CLEAR_TASK only takes effect together with NEW_TASK; together they empty the current
        // task, so the splash screen becomes its only activity.
        flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
    // Finishing after the start makes sure this activity is not kept even if it was outside the
    // cleared task.
    finish()
}

fun Activity.redirectToRestartActivity(reason: RestartReason) {

    FirebaseCrashlytics.getInstance().d("reason = $reason")
    // These checks only log the state; the launch below runs regardless.
    if (baseContext == null) {
        FirebaseCrashlytics.getInstance().d("baseContext = $baseContext")
    }
    if (isFinishing || isDestroyed) {
        FirebaseCrashlytics.getInstance().d("isFinishing = $isFinishing, isDestroyed = $isDestroyed")
    }

    val intent = Intent(baseContext, SplashActivity::class.java).apply {
        // The extra holds the RestartReason object itself, while restartToSplashWithReason stores
        // reason.toString() under the same key.
        putExtra("Restart.Reason", reason)
    }
    FirebaseCrashlytics.getInstance().d("create intent")
    intent.apply {
        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    }
    startActivity(intent)
    FirebaseCrashlytics.getInstance().d("Start activity")
    finish()
    FirebaseCrashlytics.getInstance().d("finish")
}

fun Context.restartToSplashWithReason(reason: RestartReason) {
    ActivityLauncher.start(
        this,
        Intent(this, SplashActivity::class.java).putExtra(
            "Restart.Reason",
            reason.toString()
        )
    )
}
