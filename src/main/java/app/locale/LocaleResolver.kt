/*
 * Maps the device's default language to a locale tag. Ukrainian and Russian get their own tags,
 * any other language falls back to en_US, and the chosen tag is logged.
 */
package app.locale

import java.util.Locale
import logging.Logger
import okhttp3.Interceptor

abstract class LocaleResolver : Interceptor {

    companion object {

        fun detectLocale(): String {
            return when (val language = Locale.getDefault().language) {
                "uk" -> "uk_UA"
                "ru" -> "ru_RU"
                else -> "en_US"
            }.also {
                Logger.tag("Locale").debug("Got $it locale for ${Locale.getDefault().language} language ")
            }
        }
    }
}
