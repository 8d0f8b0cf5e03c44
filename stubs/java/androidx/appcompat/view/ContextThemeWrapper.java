// Stand-in for AppCompat's ContextThemeWrapper (androidx.appcompat.view.ContextThemeWrapper), under
// the name its callers use: a context with a theme of its own, which reports that theme's id (c()).
package k;

import android.content.Context;
import android.view.ContextThemeWrapper;

public class b_2 extends ContextThemeWrapper {
    private final int themeResId;

    public b_2(Context base, int themeResId) {
        super(base, themeResId);
        this.themeResId = themeResId;
    }

    public int c() {
        return themeResId;
    }
}
