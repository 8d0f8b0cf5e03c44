/*
 * Hands out the ControlGlueTimerManager that UiModule creates without inputs, and throws
 * NullPointerException if the module yields null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.base.player.ControlGlueTimerManager;

public abstract class ControlTimerManagerProvider implements Provider {
       public static ControlGlueTimerManager provideControlTimerManager(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideControlGlueTimerManager());
           }

}
