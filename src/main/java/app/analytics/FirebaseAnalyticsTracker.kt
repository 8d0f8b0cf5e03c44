/*
 * Adapts Firebase Analytics to AnalyticsTracker by wrapping the injected client in a
 * FirebaseAnalyticsSession.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixdezo.tv.analytics.AnalyticsSession
import com.ixdezo.tv.analytics.AnalyticsTracker

class FirebaseAnalyticsTracker(firebaseAnalytics: FirebaseAnalytics) : AnalyticsTracker {
    private val analyticsClient = firebaseAnalytics
    /**
     * Built during construction, which works because analyticsClient is declared and initialized
     * first; only this class can reassign it.
     */
    override var session: AnalyticsSession = createSession()
        private set

    fun createSession(): AnalyticsSession {
        return FirebaseAnalyticsSession(analyticsClient)
    }
}
