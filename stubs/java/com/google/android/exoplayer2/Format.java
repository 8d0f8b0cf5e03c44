// Stand-in for ExoPlayer 2's track format (com.google.android.exoplayer2.Format), as the analytics
// adapter reads it: G bitrate, Q width, P height, R frame rate.
package com.google.android.exoplayer2;

public final class Format {
    public final int G;
    public final int Q;
    public final int P;
    public final float R;

    public Format(int bitrate, int width, int height, float frameRate) {
        G = bitrate;
        Q = width;
        P = height;
        R = frameRate;
    }
}
