package api

import io.reactivex.Single

/** The locale API: the user's language sent to the backend. */
interface AnalyticsPropertiesManager {
    fun requestLocaleUpdating(language: String): Single<Boolean>
}
