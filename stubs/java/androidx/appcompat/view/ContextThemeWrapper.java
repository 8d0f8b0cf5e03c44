// Stand-in for AppCompat's ContextThemeWrapper (androidx.appcompat.view.ContextThemeWrapper): a
// context with a theme of its own, which reports that theme's id (getThemeResId()).
package androidx.appcompat.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
    private final int themeResId;

    public ContextThemeWrapper(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    public int getThemeResId() {
        return themeResId;
    }
}
