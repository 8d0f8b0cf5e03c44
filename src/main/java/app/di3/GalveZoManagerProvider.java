/*
 * Assembles the GalveZoManager through AdModule from six collaborators. Five of them have the
 * types that VastConfigManagerProvider, AdPlayerControllerProvider, EventLoggerProvider,
 * VideoPreloadSchedulerProvider and MidrollAdLoaderProvider return, and the sixth is a
 * TrackSelectionHelper. The returned manager is the input type of GalveZoObserverProvider.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import ad.player.AdPlayerController;
import ad.player.GalveZoManager;
import app.adblock.MidrollAdLoader;
import player.vast.VideoPreloadScheduler;
import app.eventlog.EventLogger;
import app.playback.TrackSelectionHelper;
import ads.vast.VastConfigProvider;

public abstract class GalveZoManagerProvider implements Provider {
    public static GalveZoManager provide(AdModule adModule, VastConfigProvider vastConfigProvider, AdPlayerController adPlayerController, EventLogger eventLogger, TrackSelectionHelper trackSelectionHelper, VideoPreloadScheduler videoPreloadScheduler, MidrollAdLoader midrollAdLoader) {
        return Preconditions.checkNotNull(adModule.provideGalveZoManager(vastConfigProvider, adPlayerController, eventLogger, trackSelectionHelper, videoPreloadScheduler, midrollAdLoader));
    }
}
