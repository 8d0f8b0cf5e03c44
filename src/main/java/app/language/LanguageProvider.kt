package app.language

import java.util.Locale

/** The language the user chose for the app: the locale its screens are shown in. */
interface LanguageProvider {
    fun currentLocale(): Locale

    /** Makes locale the app's language, then calls onApplied. */
    fun applyLocale(locale: Locale, onApplied: () -> Unit)
}
