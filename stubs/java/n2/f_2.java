// Stand-in for AndroidX TV Provider's preview program (androidx.tvprovider.media.tv.PreviewProgram),
// under the names its callers use; its builder (a_2) sets the TvContract preview-program columns
// and i() builds the program.
package n2;

import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract.PreviewPrograms;
import android.net.Uri;

public final class f_2 extends n2.a_2 {
    f_2(ContentValues values) {
        super(values);
    }

    public static final class a_2 {
        private final ContentValues values = new ContentValues();

        /** Description. */
        public a_2 a(String description) {
            values.put(PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        /** Poster art URI. */
        public a_2 b(Uri posterArtUri) {
            values.put(PreviewPrograms.COLUMN_POSTER_ART_URI, posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        /** Title. */
        public a_2 c(String title) {
            values.put(PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        /** Intent opened when the program is chosen. */
        public a_2 d(Intent intent) {
            values.put(PreviewPrograms.COLUMN_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        /** Internal provider id. */
        public a_2 f(String internalProviderId) {
            values.put(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        /** Program type. */
        public a_2 g(int type) {
            values.put(PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        /** Poster art aspect ratio. */
        public a_2 h(int aspectRatio) {
            values.put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, aspectRatio);
            return this;
        }

        /** Channel the program belongs to. */
        public a_2 j(long channelId) {
            values.put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public f_2 i() {
            return new f_2(values);
        }
    }
}
