package app.di3;

import android.content.Context;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.player.vast.cache.CacheProvider;

public abstract class VastCacheProvider implements Provider {
    /**
     * AdModule.provideVastCache builds the CacheProvider from a Context, and the result is
     * null-checked.
     */
    public static CacheProvider provide(AdModule adModule, Context context) {
        return Preconditions.checkNotNull(adModule.provideVastCache(context));
    }
}
