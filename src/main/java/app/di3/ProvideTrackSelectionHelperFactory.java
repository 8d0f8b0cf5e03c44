/*
 * Builds the TrackSelectionHelper through the player module from an Android Context and a
 * SubtitleTrackSelectorHelper, in that order; Dagger's check throws NullPointerException if the
 * module returns null.
 */
package app.di3;

import android.content.Context;
import app.playback.TrackSelectionHelper;
import app.playback.SubtitleTrackSelectorHelper;

public abstract class ProvideTrackSelectionHelperFactory implements dagger.internal.Factory {
    public static TrackSelectionHelper provide(
		    final PlayerModule module,
		    final Context context,
		    final SubtitleTrackSelectorHelper secondaryTrackSelectorHelper) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                module.provideTrackSelectorHelper(context, secondaryTrackSelectorHelper));
    }
}
