package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import com.ixdezo.tv.base.player.ControlGlueTimerManager;

public abstract class ControlTimerManagerProvider implements Provider {
       /**
        * Returns the ControlGlueTimerManager that UiModule creates, without any injected
        * dependencies.
        */
       public static ControlGlueTimerManager provideControlTimerManager(UiModule instance) {
              return NullChecks.checkNotNull(instance.provideControlGlueTimerManager());
           }

}
