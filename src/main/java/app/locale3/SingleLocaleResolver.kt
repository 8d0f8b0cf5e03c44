/*
 * Produces a one-element locale list from Locale.getDefault, building a new ImmutableLocaleList on
 * every call with no caching. It parses language tags the same way as LocaleListResolver, logging
 * any tag that comes out as und.
 */
package app.locale3

import android.util.Log
import java.util.Locale

class SingleLocaleResolver : LocaleResolver {

    override fun getLocaleList(): ImmutableLocaleList {
        val defaultLocale = LocaleWrapper(Locale.getDefault())
        return ImmutableLocaleList(listOf(defaultLocale))
    }

    override fun parseLocale(languageTag: String): Locale = Locale
        .forLanguageTag(languageTag)
        .apply {
            if (toLanguageTag() == "und") {
                Log.e(LocaleLogTag.get(), "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'.")
            }
        }
}
