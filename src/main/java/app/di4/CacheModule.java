/*
 * Supplies the SwitchProfileListener returned by AppModule.provideTvCache and turns a null result
 * into NullPointerException.
 */
package app.di4;

import com.ixdezo.tv.cache.SwitchProfileListener;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class CacheModule implements Provider {

    public static SwitchProfileListener provideCache(AppModule appComponent) {
        return Preconditions.checkNotNull(appComponent.provideTvCache());
    }
}
