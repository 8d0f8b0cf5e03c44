// Stand-in for AndroidX Leanback's transport control glue
// (androidx.leanback.media.PlaybackTransportControlGlue): the base glue plus seeking the player it drives.
package androidx.leanback.media;

import android.content.Context;

public abstract class PlaybackTransportControlGlue<T extends PlayerAdapter> extends PlaybackBaseControlGlue<T> {
    public PlaybackTransportControlGlue(Context context, T playerAdapter) {
        super(context, playerAdapter);
    }

    public void seekTo(long positionInMs) {
        getPlayerAdapter().seekTo(positionInMs);
        onUpdateProgress();
    }
}
