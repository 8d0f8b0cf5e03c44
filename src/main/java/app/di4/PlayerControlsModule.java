/*
 * Static factory for PlaybackControlsHolder, which AppModule builds from a timer manager, a
 * SeekController, a PlaybackDataHolder and a LiveUiControlsHelper.
 */
package app.di4;

import com.ixdezo.tv.base.player.ControlGlueTimerManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import livecontrols.LiveUiControlsHelper;
import player.controls.PlaybackControlsHolder;
import app.player.series.PlaybackDataHolder;
import app.player.seek.SeekController;

public abstract class PlayerControlsModule implements Provider {

    public static PlaybackControlsHolder providePlayerControls(AppModule component,
        ControlGlueTimerManager controlGlueTimerManager,
        SeekController seekerController, PlaybackDataHolder playbackDataHolder,
        LiveUiControlsHelper liveUiControlsHelper) {
        // The four collaborators go through unchanged in declared order; a null holder throws
        // NullPointerException.
        return Preconditions.checkNotNull(component.providePlaybackControls(controlGlueTimerManager, seekerController, 
            playbackDataHolder, liveUiControlsHelper));
    }
}
