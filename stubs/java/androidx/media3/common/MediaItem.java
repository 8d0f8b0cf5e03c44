// Stand-in for Media3's media item (androidx.media3.common.MediaItem): what the player plays, a URI.
// Builder is its builder.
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

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public MediaItem build() { return new MediaItem(uri); }
    }
}
