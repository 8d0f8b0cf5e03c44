package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import tv.oneplusone.player.ui.tv.data.epg.EpgGridActionObserver;

public abstract class EpgGridActionObserverProvider implements Provider {
       /**
        * UiModule creates the EpgGridActionObserver without arguments; nothing else happens here.
        */
       public static EpgGridActionObserver provideEpgGridActionObserver(UiModule instance) {
              return NullChecks.checkNotNull(instance.provideEpgGridActionObserver());
           }

}
