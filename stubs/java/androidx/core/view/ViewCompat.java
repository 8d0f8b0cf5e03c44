// Stand-in for AndroidX Core (androidx.core.view.ViewCompat): view features the app switches on.
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    protected ViewCompat() {
    }

    public static void setScreenReaderFocusable(View view, boolean screenReaderFocusable) {
        view.setScreenReaderFocusable(screenReaderFocusable);
    }
}
