package app.di3;

import app.cast.CastManager;
import app.di.internal.NullChecks;
import app.di.internal.Provider;

public abstract class CastProvider implements Provider {
       /**
        * Returns the CastManager from UiModule.provideChannelPreviewHelper, built without
        * arguments.
        */
       public static CastManager provideCast(UiModule instance) {
              return NullChecks.checkNotNull(instance.provideChannelPreviewHelper());
           }

}
