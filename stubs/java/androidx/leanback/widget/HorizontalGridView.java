// Stand-in for AndroidX Leanback (androidx.leanback.widget.HorizontalGridView): a BaseGridView laid
// out in a row. Written from the callers.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalGridView extends BaseGridView {
    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, true);
    }

    /** A subclass whose layout asks for a column (the app's EPG columns) moves its selection top to bottom. */
    protected HorizontalGridView(Context context, AttributeSet attrs, int defStyle, boolean horizontal) {
        super(context, attrs, defStyle, horizontal);
    }

    public void setHorizontalSpacing(int spacing) {
        setItemSpacing(spacing);
    }
}
