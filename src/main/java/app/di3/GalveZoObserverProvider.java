package app.di3;

import inject.NullChecks;
import inject.Provider;
import ad.player.GalveZoManager;
import app.galvezo.GalveZoObserver;

public abstract class GalveZoObserverProvider implements Provider {
    /**
     * Needs the GalveZoManager type that GalveZoManagerProvider returns.
     * AdModule.provideGalveZoHolder builds the observer from it.
     */
    public static GalveZoObserver provide(AdModule adModule, GalveZoManager galveZoManager) {
        return (GalveZoObserver) NullChecks.checkNotNull(adModule.provideGalveZoHolder(galveZoManager));
    }
}
