// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2.MediaItem), as the analytics adapter
// reads it: e its local configuration (whose c is the URI), D its metadata.
package com.google.android.exoplayer2;

import android.net.Uri;

public final class MediaItem {
    public final LocalConfiguration e;
    public final MediaMetadata D;

    public MediaItem(Uri uri, MediaMetadata metadata) {
        e = new LocalConfiguration(uri);
        D = metadata;
    }

    public static final class LocalConfiguration {
        public final Uri c;

        LocalConfiguration(Uri uri) {
            c = uri;
        }
    }
}
