// Stand-in for AndroidX TV Provider's contract (androidx.tvprovider.media.tv.TvContractCompat), under
// the names its callers use: the channel (a_2.a) and preview-program (b_2.a) content URIs, and
// a(context, channelId), which asks the system to show the channel.
package n2;

import android.content.Context;
import android.media.tv.TvContract;
import android.net.Uri;

public final class h_2 {
    private h_2() {
    }

    public static void a(Context context, long channelId) {
        try {
            TvContract.requestChannelBrowsable(context, channelId);
        } catch (RuntimeException e) {
            // No TV input framework on this device: the channel stays as it is.
        }
    }

    public static final class a_2 {
        public static final Uri a = TvContract.Channels.CONTENT_URI;
    }

    public static final class b_2 {
        public static final Uri a = TvContract.PreviewPrograms.CONTENT_URI;
    }
}
