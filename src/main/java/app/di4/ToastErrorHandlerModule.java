/*
 * Gives out TvServicesModule's ToastErrorHandler from provideErrorHandler;
 * Preconditions.checkNotNull throws on null instead of returning it.
 */
package app.di4;

import app.error.ToastErrorHandler;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ToastErrorHandlerModule implements Provider {

    public static ToastErrorHandler provideImageLoader(TvServicesModule tvServicesModule) {
        return Preconditions.checkNotNull(tvServicesModule.provideErrorHandler());
    }
}
