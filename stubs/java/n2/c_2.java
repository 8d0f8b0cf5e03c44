// Stand-in for AndroidX TV Provider's channel (androidx.tvprovider.media.tv.Channel), under the
// names its callers use: its builder (a_2) sets the TvContract channel columns, a() builds the
// channel, whose b() gives them as ContentValues.
package n2;

import android.content.ContentValues;
import android.media.tv.TvContract.Channels;

public final class c_2 {
    private final ContentValues values;

    c_2(ContentValues values) {
        this.values = values;
    }

    public ContentValues b() {
        return new ContentValues(values);
    }

    public static final class a_2 {
        private final ContentValues values = new ContentValues();

        /** Channel type. */
        public a_2 e(String type) {
            values.put(Channels.COLUMN_TYPE, type);
            return this;
        }

        /** Internal provider id. */
        public a_2 d(String internalProviderId) {
            values.put(Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        /** Display name. */
        public a_2 c(String displayName) {
            values.put(Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        /** Description. */
        public a_2 b(String description) {
            values.put(Channels.COLUMN_DESCRIPTION, description);
            return this;
        }

        public c_2 a() {
            return new c_2(values);
        }
    }
}
