// Stand-in for AndroidX TV Provider's logo helper (androidx.tvprovider.media.tv.ChannelLogoUtils):
// storeChannelLogo(context, channelId, bitmap) writes the logo to the channel's logo URI as PNG and
// tells whether that worked.
package androidx.tvprovider.media.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.tv.TvContract;

import java.io.OutputStream;

public final class ChannelLogoUtils {
    private ChannelLogoUtils() {
    }

    public static boolean storeChannelLogo(Context context, long channelId, Bitmap logo) {
        try (OutputStream out = context.getContentResolver().openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
            return out != null && logo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
