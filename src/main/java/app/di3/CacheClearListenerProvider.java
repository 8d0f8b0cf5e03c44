package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.ixdezo.android.data.cache.invalidation.ClearCacheWithReasonListenerImpl;

public abstract class CacheClearListenerProvider implements Provider {
       public static ClearCacheWithReasonListenerImpl provideClearCacheListener(UiModule instance) {
              // UiModule creates the listener without arguments, so nothing is injected into it
              // here.
              return NullChecks.checkNotNull(instance.provideClearCacheListener());
           }

}
