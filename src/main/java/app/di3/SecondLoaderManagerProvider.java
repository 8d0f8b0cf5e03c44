/*
 * Returns the Loader built by UiModule.provideMainLoaderManager. LoaderManagerProvider yields the
 * same type from provideHomeLoaderManager.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.util.manager.loader.Loader;

public abstract class SecondLoaderManagerProvider implements Provider {
    public static Loader provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideMainLoaderManager());
    }
}
