/*
 * Singleton that holds fixed tag strings. The decoration tag joins the base "TVUI" with
 * ":Decoration".
 */
package tv.oneplusone.core.ui.tv.utils;

public final class TvUiTags {
    public static final TvUiTags INSTANCE = new TvUiTags();

    private static final String TAG = "TVUI";
    private static final String DECORATION_TAG = "TVUI" + ":Decoration";

    private TvUiTags() {
    }

    public final String getDecorationTag() {
        return DECORATION_TAG;
    }

}
