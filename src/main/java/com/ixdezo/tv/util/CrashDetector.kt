/*
 * Detects that an activity is being restored in a different process than the one that saved its
 * state, by storing the process id in the saved bundle and comparing it on restore. A mismatch
 * records a non-fatal KillProcessException, logs to Crashlytics and restarts the app with
 * INCORRECT_STATE.
 */
package com.ixdezo.tv.util

import android.app.Activity
import android.os.Bundle
import app.restart.restartWithReason
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import com.ixdezo.tv.common.restart.RestartReason

object CrashDetector {

    private fun killProcess() {
        Firebase.crashlytics.recordException(KillProcessException())
    }

    fun detectCrash(bundle: Bundle?, activity: Activity) {
        // A null bundle is skipped, but a bundle without the PID key counts as a mismatch and
        // triggers the restart.
        bundle?.let { bundle ->
            if (android.os.Process.myPid().toString() != bundle.getString("PID")) {
                killProcess()
                FirebaseCrashlytics.getInstance().log("CrashDetector detect")
                activity.restartWithReason(RestartReason.INCORRECT_STATE)
            }
        }
    }

    fun saveProcessId(outState: Bundle) {
        outState.putString("PID", android.os.Process.myPid().toString())
    }

    class KillProcessException : Throwable("Process of App was killed and restarted")
}
