/*
 * Binds LanguageSource to a LanguageProvider built from AppLanguageProvider's locale, which is
 * read on each injection.
 */
package app.di2

import dagger.Module
import dagger.Provides
import language.LanguageProvider
import language.AppLanguageProvider
import app.language.contract.LanguageSource

@Module
class LocaleModule {

    @Provides
    fun provideAppLocale(appLanguageProvider: AppLanguageProvider): LanguageSource =
        LanguageProvider(appLanguageProvider.locale)
}
