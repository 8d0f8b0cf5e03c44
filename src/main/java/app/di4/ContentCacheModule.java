/*
 * Passes a LanguageHelper, the type LocalUserStoreModule returns, to
 * AppModule.bindLanguageProvider and returns the resulting LanguageSource. A null result throws.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.language.LanguageHelper;
import app.language.contract.LanguageSource;

public abstract class ContentCacheModule implements Provider {

    public static LanguageSource provideContentCache(AppModule appComponent, LanguageHelper languageProvider) {
        return Preconditions.checkNotNull(appComponent.bindLanguageProvider(languageProvider));
    }
}
