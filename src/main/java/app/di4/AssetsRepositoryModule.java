package app.di4;

import app.core.IoDispatcherProvider;
import inject.NullChecks;
import inject.Provider;

public abstract class AssetsRepositoryModule implements Provider {

    /**
     * Returns the IoDispatcherProvider from provideDataHolder and takes no other input.
     */
    public static IoDispatcherProvider provideAssetsRepository(AppComponent appComponent) {
        return NullChecks.checkNotNull(appComponent.provideDataHolder());
    }
}
