/*
 * Returns the IoDispatcherProvider from AppModule.provideDataHolder, which takes no arguments; a
 * null result throws NullPointerException.
 */
package app.di4;

import app.core.IoDispatcherProvider;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class AssetsRepositoryModule implements Provider {

    public static IoDispatcherProvider provideAssetsRepository(AppModule appComponent) {
        return Preconditions.checkNotNull(appComponent.provideDataHolder());
    }
}
