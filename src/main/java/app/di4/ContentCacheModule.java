package app.di4;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import language.LanguageHelper;
import locale.LanguageSource;

public abstract class ContentCacheModule implements Provider {

    /**
     * Turns a LanguageHelper into a LanguageSource through bindLanguageProvider.
     */
    public static LanguageSource provideContentCache(AppComponent appComponent, LanguageHelper languageProvider) {
        return Preconditions.checkNotNull(appComponent.bindLanguageProvider(languageProvider));
    }
}
