// Stand-in for AndroidX Leanback (androidx.leanback.widget.SearchBar): the search bar view and its
// listener asked for the record-audio permission (P0 is the short name some callers implement).
// Written from the callers.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SearchBar extends LinearLayout {

    public interface SearchBarPermissionListener {
        default void requestAudioPermission() {
            P0();
        }

        default void P0() {
        }
    }

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
