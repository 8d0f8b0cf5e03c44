/*
 * Forwards each entry of a property map to Firebase Analytics as a user property.
 */
package app.analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.ixdezo.tv.analytics.AnalyticsPropertiesManager

/** User properties set on Firebase Analytics. */
class FirebasePropertiesLogger(private val analytics: FirebaseAnalytics) : AnalyticsPropertiesManager {
    override fun setUserProperties(properties: Map<String, String?>) {
        // Null values are passed through as-is, and Firebase treats a null value as removing that
        // property.
        properties.forEach { (name, value) -> analytics.setUserProperty(name, value) }
    }
}
