package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixdezo.tv.analytics.AnalyticsEvent
import com.ixdezo.tv.analytics.AnalyticsSession

/** Logs each event to Firebase Analytics under its action, with its pair and params as text. */
class FirebaseAnalyticsSession(private val analytics: FirebaseAnalytics) : AnalyticsSession {
    override fun send(event: AnalyticsEvent) {
        val bundle = Bundle()
        (listOf(event.pair) + event.params.orEmpty()).filterNotNull().forEach { (key, value) ->
            bundle.putString(key.toString(), value?.toString())
        }
        analytics.logEvent(event.eventAction, bundle)
    }
}
