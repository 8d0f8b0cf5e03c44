package app.di4;

import com.ixdezo.tv.cache.SwitchProfileListener;

import inject.NullChecks;
import inject.Provider;

public abstract class CacheModule implements Provider {

    /**
     * Returns a SwitchProfileListener from provideTvCache and takes no other input.
     */
    public static SwitchProfileListener provideCache(AppComponent appComponent) {
        return NullChecks.checkNotNull(appComponent.provideTvCache());
    }
}
