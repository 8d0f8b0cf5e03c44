/*
 * Supplies the CountOfSeriesStore that provideStats gets from UiModule.provideRemoteHelper.
 * Preconditions.checkNotNull throws NullPointerException on null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.player.series.CountOfSeriesStore;

public abstract class CountOfSeriesStoreProvider implements Provider {
       public static CountOfSeriesStore provideStats(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideRemoteHelper());
           }

}
