// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.GridLayoutManager): lays the
// items out in lines of spanCount spans (each item taking the spans its SpanSizeLookup gives),
// the lines following one another like LinearLayoutManager's items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GridLayoutManager extends LinearLayoutManager {
    private int mSpanCount;
    private SpanSizeLookup mSpanSizeLookup = new DefaultSpanSizeLookup();

    public GridLayoutManager(Context context, int spanCount) {
        this(context, spanCount, VERTICAL, false);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setSpanCount(spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSpanCount(attrs == null ? 1 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "spanCount", 1));
    }

    public int getSpanCount() {
        return mSpanCount;
    }

    public void setSpanCount(int spanCount) {
        if (spanCount < 1) throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        mSpanCount = spanCount;
        requestLayout();
    }

    public SpanSizeLookup getSpanSizeLookup() {
        return mSpanSizeLookup;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        // A null lookup falls back to the default one here; AndroidX stores the null as given.
        mSpanSizeLookup = spanSizeLookup != null ? spanSizeLookup : new DefaultSpanSizeLookup();
        requestLayout();
    }

    private int spanSize(int position) {
        // Span sizes are clamped to 1..spanCount; AndroidX throws an IllegalArgumentException when
        // an item asks for more spans than spanCount.
        return Math.max(1, Math.min(mSpanCount, mSpanSizeLookup.getSpanSize(position)));
    }

    /** The position after the line that starts at first. */
    private int lineEnd(int first, int count) {
        int used = 0;
        int p = first;
        while (p < count) {
            int size = spanSize(p);
            if (used + size > mSpanCount && used > 0) break;
            used += size;
            p++;
        }
        return p;
    }

    @Override
    int lineStartPosition(int position) {
        if (mSpanSizeLookup instanceof DefaultSpanSizeLookup) return position - position % mSpanCount;
        int count = getItemCount();
        int p = 0;
        while (p < count) {
            int next = lineEnd(p, count);
            if (position < next) return p;
            p = next;
        }
        return position;
    }

    @Override
    int fillLine(RecyclerView.Recycler recycler, int first, int cursor, boolean forward) {
        int end = lineEnd(first, getItemCount());
        int size = measureCells(recycler, first, end)[0];
        int lineStart = forward ? cursor : cursor - size;
        int crossTotal = (getOrientation() == HORIZONTAL ? mHeight - getPaddingTop() - getPaddingBottom()
                : mWidth - getPaddingLeft() - getPaddingRight());
        int span = 0;
        for (int p = first; p < end; p++) {
            View v = recycler.getViewForPosition(p);
            place(v, lineStart, crossStart() + crossTotal * span / mSpanCount);
            span += spanSize(p);
        }
        mLineEnd = end;
        return size;
    }

    @Override
    int[] measureLine(RecyclerView.Recycler recycler, int first) {
        int end = lineEnd(first, getItemCount());
        mLineEnd = end;
        return measureCells(recycler, first, end);
    }

    /** Measures the cells of a line, each as wide (across) as its spans: {line size, cross size}. */
    private int[] measureCells(RecyclerView.Recycler recycler, int first, int end) {
        boolean horizontal = getOrientation() == HORIZONTAL;
        int crossTotal = horizontal ? mHeight - getPaddingTop() - getPaddingBottom() : mWidth - getPaddingLeft() - getPaddingRight();
        int main = 0;
        int cross = 0;
        int span = 0;
        for (int p = first; p < end; p++) {
            View v = recycler.getViewForPosition(p);
            int spans = spanSize(p);
            int cell = crossTotal * (span + spans) / mSpanCount - crossTotal * span / mSpanCount;
            span += spans;
            // The cell's cross size is given by leaving the rest of the cross space as used.
            if (horizontal) measureChildWithMargins(v, 0, Math.max(0, crossTotal - cell));
            else measureChildWithMargins(v, Math.max(0, crossTotal - cell), 0);
            main = Math.max(main, mainSize(v));
            cross += crossSize(v);
        }
        return new int[]{main, cross};
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);

    }

    public static final class DefaultSpanSizeLookup extends SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            return 1;
        }
    }
}
