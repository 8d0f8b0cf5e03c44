package app.locale3

import android.os.Build
import java.util.Locale

// The resolver the locale wrappers ask for the current locales and for parsing language tags.
interface LocaleResolver {
    fun getLocaleList(): ImmutableLocaleList
    fun parseLocale(languageTag: String): Locale
}

// Tag of the locale log lines.
object LocaleLogTag {
    fun get(): String = "Locale"
}

// Picks the resolver once: the platform's locale list where it exists (API 24+), else the JVM default.
object ApiService {
    private val resolver: LocaleResolver by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) LocaleListResolver() else SingleLocaleResolver()
    }

    fun getLocaleResolver(): LocaleResolver = resolver
}

internal fun localeToLanguageTag(locale: Locale): String = locale.toLanguageTag()
