package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import ad.player.AdPlayerController;
import android.content.Context;
import app.playback.TrackSelectionHelper;

public abstract class AdPlayerControllerProvider implements Provider {
    /**
     * AdModule.provideGalveZoController builds it from a Context and TrackSelectionHelper.
     * GalveZoManagerProvider takes the result as input.
     */
    public static AdPlayerController provide(AdModule adModule, Context context, TrackSelectionHelper trackSelectionHelper) {
        return Preconditions.checkNotNull(adModule.provideGalveZoController(context, trackSelectionHelper));
    }
}
