// Stand-in for Media3's media item (androidx.media3.common.MediaItem): what the player plays, a URI.
// Builder is its builder, h sets the URI and a builds.
package androidx.media3.common;

import android.net.Uri;

public final class MediaItem {
    public final Uri uri;

    public MediaItem(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "MediaItem(" + uri + ")";
    }

    public static final class Builder {
        private Uri uri;

        public Builder h(Uri uri) {
            this.uri = uri;
            return this;
        }

        public MediaItem a() { return new MediaItem(uri); }
    }
}
