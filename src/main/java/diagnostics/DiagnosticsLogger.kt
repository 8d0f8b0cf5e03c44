package diagnostics

import android.util.Log

/** Writes diagnostic notes about skipped UI work to the log. */
object DiagnosticsLogger {
    private const val TAG = "Diagnostics"

    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
