package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import app.player.series.CountOfSeriesStore;

public abstract class StatsProvider implements Provider {
       /**
        * Returns the CountOfSeriesStore created by UiModule.provideRemoteHelper with no arguments.
        */
       public static CountOfSeriesStore provideStats(UiModule instance) {
              return NullChecks.checkNotNull(instance.provideRemoteHelper());
           }

}
