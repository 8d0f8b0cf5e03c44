package app.language

import app.language.contract.LanguageSource
import com.ixdezo.android.domain.model.menu.settings.language.LanguageItem
import io.reactivex.Single

/** The settings' languages, the one of the language provider checked. */
class LanguageHelper(private val languageProvider: LanguageProvider) : LanguageSource {
    override fun observeLanguages(): Single<List<LanguageItem>> =
        language.LanguageProvider(languageProvider.currentLocale()).observeLanguages()
}
