// Stand-in for AndroidX TV Provider's contract (androidx.tvprovider.media.tv.TvContractCompat): the
// channel and preview-program content URIs, and requestChannelBrowsable(context, channelId), which
// asks the system to show the channel.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

public final class TvContractCompat {
    private TvContractCompat() {
    }

    public static void requestChannelBrowsable(Context context, long channelId) {
        try {
            TvContract.requestChannelBrowsable(context, channelId);
        } catch (RuntimeException e) {
            // No TV input framework on this device: the channel stays as it is.
        }
    }

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
    }

    public static final class PreviewPrograms {
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;
    }
}
