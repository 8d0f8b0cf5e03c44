package config

/** Switches for the app's extra logs (remote, activity intents, lifecycle); all off until set. */
class LoggingConfig private constructor() {
    @Volatile var remoteLogging = false
    @Volatile var intentLogging = false
    @Volatile var lifecycleLogging = false

    fun isRemoteLoggingEnabled() = remoteLogging
    fun isIntentLoggingEnabled() = intentLogging
    fun isLifecycleLoggingEnabled() = lifecycleLogging

    companion object {
        private val instance = LoggingConfig()

        @JvmStatic
        fun getInstance() = instance
    }
}
