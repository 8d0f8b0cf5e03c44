// Stand-in for AndroidX Leanback (androidx.leanback.widget.FocusHighlight): the zoom factors of a
// focused item. Written from the callers.
package androidx.leanback.widget;

import android.view.View;

public interface FocusHighlight {
    int ZOOM_FACTOR_NONE = 0;
    int ZOOM_FACTOR_SMALL = 1;
    int ZOOM_FACTOR_MEDIUM = 2;
    int ZOOM_FACTOR_LARGE = 3;
    int ZOOM_FACTOR_XSMALL = 4;

    void onItemFocused(View view, boolean hasFocus);

    void onInitializeView(View view);
}
