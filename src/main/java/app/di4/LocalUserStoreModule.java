/*
 * Returns the LanguageHelper that AppModule.provideLanguageHelper builds from a LanguageProvider.
 * ContentCacheModule takes this helper, and a null result throws.
 */
package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.language.LanguageHelper;
import app.language.LanguageProvider;

public abstract class LocalUserStoreModule implements Provider {
    public static LanguageHelper provideLocalUserStore(AppModule appComponent, LanguageProvider languageProvider) {
        return Preconditions.checkNotNull(appComponent.provideLanguageHelper(languageProvider));
    }
}
