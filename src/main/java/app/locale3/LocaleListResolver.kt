/*
 * Converts the platform locale list into an ImmutableLocaleList and caches the result under a
 * lock. Repeated calls return the same instance while the platform default stays the same
 * instance. It also parses language tags and logs any tag that resolves to undetermined.
 */
package app.locale3

import android.os.LocaleList
import android.util.Log
import java.util.Locale
import androidx.compose.ui.text.platform.SynchronizedObject

internal class LocaleListResolver : LocaleResolver {

    private val lock = SynchronizedObject()

    /**
     * Both cache fields are read and written only inside synchronized(lock) and are updated
     * together, so the pair always describes the same platform list.
     */
    private var cachedLocaleList: LocaleList? = null
    private var cachedLocaleListCompat: ImmutableLocaleList? = null

    override fun getLocaleList(): ImmutableLocaleList {
        // The default is fetched before the lock is taken. The check below uses reference
        // identity, so an equal but newly created platform list still triggers a rebuild.
        val localeList = LocaleList.getDefault()
        synchronized(lock) {
            // Rebuild only when the platform hands out a different LocaleList instance
            if (cachedLocaleListCompat == null || localeList !== cachedLocaleList) {
                val length = localeList.size()
                val newWrappers = ArrayList<LocaleWrapper>(length)
                for (i in 0 until length) {
                    newWrappers.add(LocaleWrapper(localeList[i]))
                }
                val newLocaleListCompat = ImmutableLocaleList(newWrappers)
                cachedLocaleList = localeList
                cachedLocaleListCompat = newLocaleListCompat
                return newLocaleListCompat
            }
            // This cannot be null here, because the branch above either rebuilds it or the cache
            // was already set.
            return cachedLocaleListCompat!!
        }
    }

    override fun parseLocale(languageTag: String): Locale = Locale
        .forLanguageTag(languageTag)
        .apply {
            // Locale.forLanguageTag does not throw on malformed input. A tag it cannot parse gives
            // a locale whose tag is und, which is logged and still returned.
            if (toLanguageTag() == "und") {
                Log.e(LocaleLogTag.get(), "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'.")
            }
        }
}
