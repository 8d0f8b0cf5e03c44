/*
 * Supplies the ClearCacheWithReasonListenerImpl that UiModule creates with no inputs.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.android.data.cache.invalidation.ClearCacheWithReasonListenerImpl;

public abstract class CacheClearListenerProvider implements Provider {
       public static ClearCacheWithReasonListenerImpl provideClearCacheListener(UiModule instance) {
              // If the module returns null, checkNotNull throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideClearCacheListener());
           }

}
