package api

import io.reactivex.Single

/** The locale API: the user's language sent to the backend. */
interface LocaleApi {
    fun requestLocaleUpdating(language: String): Single<Boolean>
}
