/*
 * Base screen activity built on DisplayAwareFragment that adds hooks shared by every screen. It
 * reports one analytics event on the first generic motion event and pairs saving the process id
 * with a crash check on create. It logs new intents when LoggingConfig allows it, and ends the
 * screen on Back unless a subclass overrides createBackPressedCallback.
 */
package app.core

import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.MotionEvent
import androidx.activity.OnBackPressedCallback
import app.logging.Logger
import com.ixdezo.android.data.util.logger.LogSenderType
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.util.CrashDetector
import config.LoggingConfig

abstract class BaseActivity : DisplayAwareFragment() {
    lateinit var analyticsManager: AnalyticsEventTracker
    /**
     * Set once the first generic motion event has been tracked, so trackEmptyEvent runs at most
     * once per activity instance; analyticsManager must be assigned before that event, or the
     * lateinit access throws.
     */
    private var analyticsLogged: Boolean = false


    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (!analyticsLogged) {
            analyticsManager.trackEmptyEvent()
            analyticsLogged = true
        }
        return super.dispatchGenericMotionEvent(ev)
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashDetector.detectCrash(savedInstanceState, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (shouldLogIntents()) {
            Logger
                .withTag("*NEW_INTENT*")
                .withLogSenders(LogSenderType.FIREBASE, LogSenderType.CONSOLE)
                .debug(javaClass.simpleName.toString() + " : extras size = " + intent.extras?.size())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The process id stored here comes back as savedInstanceState, which onCreate passes to
        // CrashDetector.detectCrash.
        CrashDetector.saveProcessId(outState)
    }

    protected fun shouldLogIntents() = LoggingConfig.getInstance().isIntentLoggingEnabled()

    protected fun shouldLogLifecycle() = LoggingConfig.getInstance().isLifecycleLoggingEnabled()

    /** The Back handling a screen registers with its dispatcher; by default Back ends the screen. */
    protected open fun createBackPressedCallback(): OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = finishBackNavigation()
    }

    /** Back has nothing left to close inside the screen: the screen finishes. */
    protected fun finishBackNavigation() = finish()

    companion object
}
