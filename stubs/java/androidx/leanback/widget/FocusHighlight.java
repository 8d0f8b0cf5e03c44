// Stand-in for AndroidX Leanback (androidx.leanback.widget.FocusHighlight): the zoom factors of a
// focused item that presenters are built with. Written from the callers.
package androidx.leanback.widget;

public interface FocusHighlight {
    int ZOOM_FACTOR_SMALL = 1;
    int ZOOM_FACTOR_MEDIUM = 2;
    int ZOOM_FACTOR_LARGE = 3;
}
