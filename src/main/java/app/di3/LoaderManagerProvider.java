/*
 * Returns the Loader from UiModule.provideHomeLoaderManager. SecondLoaderManagerProvider returns
 * the same type from provideMainLoaderManager.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.util.manager.loader.Loader;

public abstract class LoaderManagerProvider implements Provider {
    public static Loader provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideHomeLoaderManager());
    }
}
