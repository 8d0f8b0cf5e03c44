/*
 * Writes each message as "*tag* : message" to the Crashlytics log, then passes that same formatted
 * text to the next logger, if there is one.
 */
package app.logging4

import app.logging2.ConsoleLogger
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics

class AnalyticsLogger(private val next: ConsoleLogger?) : LogSender {
    override fun log(level: Int, tag: String, message: String) {
        val format = String.format("*%s* : %s", tag, message)
        Firebase.crashlytics.log(format)
        next?.log(level, tag, format)
    }
}
