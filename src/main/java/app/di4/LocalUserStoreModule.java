package app.di4;

import inject.NullChecks;
import inject.Provider;
import language.LanguageHelper;
import language.LanguageProvider;

public abstract class LocalUserStoreModule implements Provider {
    /**
     * Returns a LanguageHelper, the input type that ContentCacheModule turns into a
     * LanguageSource.
     */
    public static LanguageHelper provideLocalUserStore(AppComponent appComponent, LanguageProvider languageProvider) {
        return NullChecks.checkNotNull(appComponent.provideLanguageHelper(languageProvider));
    }
}
