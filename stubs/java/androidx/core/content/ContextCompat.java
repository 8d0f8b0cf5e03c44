// Stand-in for AndroidX Core (androidx.core.content.ContextCompat): context look-ups the app uses.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * checkSelfPermission skips the library's non-null check on permission.
 */
public class ContextCompat {
    protected ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
