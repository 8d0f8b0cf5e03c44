// Stand-in for AndroidX TV Provider's channel (androidx.tvprovider.media.tv.Channel): its Builder
// sets the TvContract channel columns, build() builds the channel, whose toContentValues() gives
// them as ContentValues.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract.Channels;

public final class Channel {
    private final ContentValues values;

    Channel(ContentValues values) {
        this.values = values;
    }

    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        private final ContentValues values = new ContentValues();

        public Builder setType(String type) {
            values.put(Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            values.put(Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setDescription(String description) {
            values.put(Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        public Channel build() {
            return new Channel(values);
        }
    }
}
