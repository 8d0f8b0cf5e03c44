/*
 * Logs lifecycle events for the class passed in, under the fixed tag "*LIFECYCLE*". The observer's
 * onStateChanged maps each of six events to a private helper that passes a label to log. That
 * method checks the LoggingConfig singleton on every call to choose between the remote Logger and
 * android Log.d.
 */
package app.core

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixdezo.android.data.util.logger.LogSenderType
import app.logging.Logger
import config.LoggingConfig

class LifecycleLogger(private val clazz: Class<*>) : LifecycleEventObserver {

    private fun logOnCreate() {
        log("onCreate")
    }

    private fun logOnDestroy() {
        log("onDestroy")
    }

    private fun logOnPause() {
        log("onPause")
    }

    private fun logOnResume() {
        log("onResume")
    }

    private fun logOnStart() {
        log("onStart")
    }

    private fun logOnStop() {
        log("onStop")
    }

    /**
     * Because the config is read per message, turning remote logging on or off takes effect at the
     * next event; e.g. clazz MainActivity with ON_RESUME gives "MainActivity : onResume".
     */
    private fun log(msg: String) {
        val logTag = "*LIFECYCLE*"
        val logMsg = "${clazz.simpleName} : $msg"
        if (LoggingConfig.getInstance().isRemoteLoggingEnabled()) {
            Logger.withTag(logTag).withLogSender(LogSenderType.FIREBASE).info(logMsg)
        } else {
            Log.d(logTag, logMsg)
        }
    }

    /**
     * Any other event, such as ON_ANY, falls to else and logs nothing.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> logOnCreate()
            Lifecycle.Event.ON_DESTROY -> logOnDestroy()
            Lifecycle.Event.ON_START -> logOnStart()
            Lifecycle.Event.ON_RESUME -> logOnResume()
            Lifecycle.Event.ON_PAUSE -> logOnPause()
            Lifecycle.Event.ON_STOP -> logOnStop()
            else -> Unit
        }
    }
}
