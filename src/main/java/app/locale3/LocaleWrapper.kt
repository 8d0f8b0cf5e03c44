/*
 * Wraps a java.util.Locale and bases equality, hashing and text on its language tag, so wrappers
 * of locales with the same tag are equal.
 */
package app.locale3

import java.util.Locale

class LocaleWrapper(internal val locale: Locale) {
    /**
     * Parsing goes through the current resolver, so a malformed tag yields an undetermined locale
     * rather than an exception.
     */
    constructor(languageTag: String) : this(ApiService.getLocaleResolver().parseLocale(languageTag))

    internal val languageTag: String get() = localeToLanguageTag(locale)

    override fun equals(other: Any?): Boolean {
        other ?: return false
        if (other !is LocaleWrapper) {
            return false
        }
        if (this === other) {
            return true
        }
        return languageTag == other.languageTag
    }

    override fun hashCode(): Int = languageTag.hashCode()

    override fun toString(): String = languageTag

    companion object {
        /**
         * Returns index 0 of the current list, so it throws if the resolver returns an empty list.
         */
        val primary: LocaleWrapper get() = ApiService.getLocaleResolver().getLocaleList()[0]
    }
}
