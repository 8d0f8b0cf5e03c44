// Stand-in for AndroidX TV Provider's preview program (androidx.tvprovider.media.tv.PreviewProgram):
// its Builder sets the TvContract preview-program columns and build() builds the program.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.content.Intent;
import android.media.tv.TvContract.PreviewPrograms;
import android.net.Uri;

public final class PreviewProgram extends BasePreviewProgram {
    PreviewProgram(ContentValues values) {
        super(values);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setDescription(String description) {
            values.put(PreviewPrograms.COLUMN_SHORT_DESCRIPTION, description);
            return this;
        }

        public Builder setPosterArtUri(Uri posterArtUri) {
            values.put(PreviewPrograms.COLUMN_POSTER_ART_URI, posterArtUri == null ? null : posterArtUri.toString());
            return this;
        }

        public Builder setTitle(String title) {
            values.put(PreviewPrograms.COLUMN_TITLE, title);
            return this;
        }

        /** Intent opened when the program is chosen. */
        public Builder setIntent(Intent intent) {
            values.put(PreviewPrograms.COLUMN_INTENT_URI, intent.toUri(Intent.URI_INTENT_SCHEME));
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            values.put(PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public Builder setType(int type) {
            values.put(PreviewPrograms.COLUMN_TYPE, type);
            return this;
        }

        public Builder setPosterArtAspectRatio(int aspectRatio) {
            values.put(PreviewPrograms.COLUMN_POSTER_ART_ASPECT_RATIO, aspectRatio);
            return this;
        }

        /** Channel the program belongs to. */
        public Builder setChannelId(long channelId) {
            values.put(PreviewPrograms.COLUMN_CHANNEL_ID, channelId);
            return this;
        }

        public PreviewProgram build() {
            return new PreviewProgram(values);
        }
    }
}
