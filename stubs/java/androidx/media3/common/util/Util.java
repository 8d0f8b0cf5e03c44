// Stand-in for Media3 (androidx.media3.common.util.Util): the user agent helper. Also called as
// u1.O_2 (pointed here), whose v0 is getUserAgent.
package androidx.media3.common.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    private Util() {}

    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    public static String v0(Context context, String applicationName) {
        return getUserAgent(context, applicationName);
    }
}
