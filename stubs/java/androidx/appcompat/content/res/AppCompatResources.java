// Stand-in for AppCompat's resource helper (androidx.appcompat.content.res.AppCompatResources),
// under the name its callers use: b(context, id) loads a drawable resource with the context's theme.
package h;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class a_2 {
    private a_2() {
    }

    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
