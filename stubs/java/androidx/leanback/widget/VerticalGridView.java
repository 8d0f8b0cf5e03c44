// Stand-in for AndroidX Leanback (androidx.leanback.widget.VerticalGridView): a BaseGridView laid
// out in columns, top to bottom. Written from the callers.
package androidx.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalGridView extends BaseGridView {
    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, false);
    }

    public void setNumColumns(int numColumns) {
        setNumLanes(numColumns);
    }
}
