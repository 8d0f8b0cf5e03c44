package app.language

import android.content.SharedPreferences
import java.util.Locale

/** Keeps the chosen language as a language tag in the language preferences; the device's until one is chosen. */
class LanguageProviderImpl(private val preferences: SharedPreferences) : LanguageProvider {

    override fun currentLocale(): Locale =
        preferences.getString(KEY_LANGUAGE, null)?.let(Locale::forLanguageTag) ?: Locale.getDefault()

    override fun applyLocale(locale: Locale, onApplied: () -> Unit) {
        preferences.edit().putString(KEY_LANGUAGE, locale.toLanguageTag()).apply()
        onApplied()
    }

    private companion object {
        const val KEY_LANGUAGE = "app_language"
    }
}
