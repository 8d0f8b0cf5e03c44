package app.restart

import android.app.Activity
import android.content.Intent
import com.ixdezo.tv.common.restart.RestartReason

/**
 * Starts the app's launcher screen (the splash) as the root of a new task, carrying the reason's
 * name under "Restart.Reason" as the splash reads it, and finishes this activity.
 */
fun Activity.restartWithReason(reason: RestartReason) {
    val intent = packageManager.getLaunchIntentForPackage(packageName) ?: return finish()
    startActivity(
        intent.putExtra("Restart.Reason", reason.toString())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
    )
    finish()
}
