// Stand-in for AndroidX Core (androidx.core.widget.ImageViewCompat): image tint.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.ImageView;

public final class ImageViewCompat {
    private ImageViewCompat() {
    }

    public static void setImageTintList(ImageView view, ColorStateList tintList) {
        // Calls the platform method directly, without the library's per-API-level handling.
        view.setImageTintList(tintList);
    }
}
