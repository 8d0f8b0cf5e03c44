package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import ad.player.GalveZoManager;
import app.galvezo.GalveZoObserver;

public abstract class GalveZoObserverProvider implements Provider {
    /**
     * Needs the GalveZoManager type that GalveZoManagerProvider returns.
     * AdModule.provideGalveZoHolder builds the observer from it.
     */
    public static GalveZoObserver provide(AdModule adModule, GalveZoManager galveZoManager) {
        return Preconditions.checkNotNull(adModule.provideGalveZoHolder(galveZoManager));
    }
}
