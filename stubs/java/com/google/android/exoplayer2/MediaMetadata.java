// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.MediaMetadata): c is the title.
package com.google.android.exoplayer2;

public final class MediaMetadata {
    public final CharSequence c;

    public MediaMetadata(CharSequence title) {
        c = title;
    }
}
