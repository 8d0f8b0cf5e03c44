package app.di3;

import android.content.Context;
import app.playback.TrackSelectionHelper;
import app.playback.SubtitleTrackSelectorHelper;

public abstract class ProvideRjFactory implements Pf.d_2 {
    /**
     * Context and the subtitle selector helper are forwarded in that order to
     * provideTrackSelectorHelper.
     */
    public static TrackSelectionHelper provide(
		    final PlayerModule module,
		    final Context context,
		    final SubtitleTrackSelectorHelper secondaryTrackSelectorHelper) {
        return (TrackSelectionHelper) Pf.c_2.c(
                module.provideTrackSelectorHelper(context, secondaryTrackSelectorHelper));
    }
}
