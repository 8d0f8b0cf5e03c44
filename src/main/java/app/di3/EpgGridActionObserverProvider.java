/*
 * Supplies UiModule's EpgGridActionObserver, which the module builds without inputs; a null result
 * fails with NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import tv.oneplusone.player.ui.tv.data.epg.EpgGridActionObserver;

public abstract class EpgGridActionObserverProvider implements Provider {
       public static EpgGridActionObserver provideEpgGridActionObserver(UiModule instance) {
              return Preconditions.checkNotNull(instance.provideEpgGridActionObserver());
           }

}
