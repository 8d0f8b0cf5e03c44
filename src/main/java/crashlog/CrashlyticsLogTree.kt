package crashlog

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Hands warnings and errors to crash reporting: the message as a log line, the throwable as a
 * non-fatal exception. Lower priorities are dropped.
 */
class CrashlyticsLogTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.log(if (tag != null) "$tag: $message" else message)
        t?.let { crashlytics.recordException(it) }
    }
}
