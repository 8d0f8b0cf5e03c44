/*
 * Offers a fixed list of three app languages and marks as checked the one whose language matches
 * the locale given at construction; observeLanguages emits that same list on every call.
 */
package language

import com.ixdezo.android.domain.model.menu.settings.language.AppLanguage
import com.ixdezo.android.domain.model.menu.settings.language.LanguageItem
import app.language.contract.LanguageSource
import io.reactivex.Single
import java.util.Locale

class LanguageProvider constructor(locale: Locale) : LanguageSource {
    private val languages: List<LanguageItem>

    override fun observeLanguages(): Single<List<LanguageItem>> {
        return Single.just(languages)
    }

    init {
        this.languages = listOf(
            LanguageItem(
                AppLanguage(
                    Locale.forLanguageTag("uk-UA"),
                    "Українська"
                )
            ),
            LanguageItem(
                AppLanguage(
                    Locale.forLanguageTag("ru-RU"),
                    "Русский"
                )
            ),
            LanguageItem(AppLanguage(Locale.ENGLISH, "English"))
        )
        for (item in languages) {
            // Display names ignore region, so an en-US locale matches English; when nothing
            // matches, no item is checked.
            if (item.language.locale.displayLanguage == locale.displayLanguage) {
                item.checked = true
            }
        }
    }
}
