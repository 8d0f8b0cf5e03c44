package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import app.tv.contentgroup2.ContentGroupFilter;

public abstract class EpgProvider implements Provider {
       /**
        * The ContentGroupFilter is whatever UiModule.provideUiMapper returns, with no arguments.
        */
       public static ContentGroupFilter provideEpg(UiModule instance) {
              return NullChecks.checkNotNull(instance.provideUiMapper());
           }

}
