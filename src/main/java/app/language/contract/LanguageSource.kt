package app.language.contract

import com.ixdezo.android.domain.model.menu.settings.language.LanguageItem
import io.reactivex.Single

/** The languages the settings screen offers, with the current one checked. */
interface LanguageSource {
    fun observeLanguages(): Single<List<LanguageItem>>
}
