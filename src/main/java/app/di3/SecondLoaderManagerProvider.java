package app.di3;

import inject.NullChecks;
import inject.Provider;
import com.ixdezo.tv.util.manager.loader.Loader;

public abstract class SecondLoaderManagerProvider implements Provider {
    /**
     * Returns the Loader from provideMainLoaderManager, whereas LoaderManagerProvider calls
     * provideHomeLoaderManager.
     */
    public static Loader provide(UiModule uiModule) {
        return (Loader) NullChecks.checkNotNull(uiModule.provideMainLoaderManager());
    }
}
