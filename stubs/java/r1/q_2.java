// Stand-in for Media3's media item (called under the mangled name r1.q_2; the files never name it
// otherwise): what the player plays, a URI. c_2 is its builder, h sets the URI and a builds.
package r1;

import android.net.Uri;

public final class q_2 {
    public final Uri uri;

    public q_2(Uri uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return "MediaItem(" + uri + ")";
    }

    public static final class c_2 {
        private Uri uri;

        public c_2 h(Uri uri) {
            this.uri = uri;
            return this;
        }

        public q_2 a() { return new q_2(uri); }
    }
}
