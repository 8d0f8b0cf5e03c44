/*
 * Returns the ResourceProvider that AppModule.provideResourcesProvider builds from a Context and
 * rejects a null result with NullPointerException.
 */
package app.di4;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import resources.ResourceProvider;

public abstract class ProfileRepositoryModule implements Provider {

    public static ResourceProvider provideProfileRepository(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideResourcesProvider(context));
    }
}
