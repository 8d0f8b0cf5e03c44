/*
 * Supplies a NetworkTypeResolver to the dependency graph by passing the Context to
 * TvServicesModule.provideConnectionTypeProvider.
 */
package app.di4;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.ixrino.NetworkTypeResolver;

public abstract class NetworkTypeResolverModule implements Provider {

    /**
     * Returns a NetworkTypeResolver built by provideConnectionTypeProvider from the Context.
     */
    public static NetworkTypeResolver provideImageCache(TvServicesModule tvServicesModule, Context context) {
        // checkNotNull throws a NullPointerException if the module returns null, so injection
        // fails at once instead of handing null on.
        return Preconditions.checkNotNull(tvServicesModule.provideConnectionTypeProvider(context));
    }
}
