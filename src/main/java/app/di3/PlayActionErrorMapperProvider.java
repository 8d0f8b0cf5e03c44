package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import app.ui.playaction.PlayActionErrorMapper;

public abstract class PlayActionErrorMapperProvider implements Provider {
       public static PlayActionErrorMapper providePlayActionErrorMapper(DataModule instance) {
              // The PlayActionErrorMapper is whatever DataModule.provideConfigHelper returns,
              // built without arguments.
              return NullChecks.checkNotNull(instance.provideConfigHelper());
           }

}
