// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.PlaybackParameters): c is the speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
    public final float c;

    public PlaybackParameters(float speed) {
        c = speed;
    }
}
