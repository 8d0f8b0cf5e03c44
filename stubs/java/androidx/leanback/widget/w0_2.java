// Stand-in for AndroidX Leanback's row of playback controls (androidx.leanback.widget), under the
// name its callers use: it carries the played item, its image, positions and the adapter of its
// primary actions (q sets that adapter, n the current position) for the row presenter to show.
package androidx.leanback.widget;

import android.graphics.drawable.Drawable;

public class w0_2 extends Row {
    private final Object item;
    private Drawable image;
    private ObjectAdapter primaryActionsAdapter;
    private long currentPosition;
    private long bufferedPosition;
    private long duration;

    public w0_2(Object item) {
        this.item = item;
    }

    public final void setImageDrawable(Drawable drawable) {
        image = drawable;
    }

    public final void q(ObjectAdapter adapter) {
        primaryActionsAdapter = adapter;
    }

    public final ObjectAdapter getPrimaryActionsAdapter() {
        return primaryActionsAdapter;
    }

    public void n(long position) {
        currentPosition = position;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setBufferedPosition(long position) {
        bufferedPosition = position;
    }

    public long getBufferedPosition() {
        return bufferedPosition;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
