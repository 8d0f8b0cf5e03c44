package app.di3;

import app.cast.CastManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class CastProvider implements Provider {
       /**
        * Returns the CastManager from UiModule.provideChannelPreviewHelper, built without
        * arguments.
        */
       public static CastManager provideCast(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideChannelPreviewHelper());
           }

}
