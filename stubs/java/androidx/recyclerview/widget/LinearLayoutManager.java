// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.LinearLayoutManager): lays
// the items out one after another, vertically or horizontally, from an anchor item, filling the
// visible space (plus the extra layout space asked for); scrolls by moving the anchor; measures
// wrap-content lists to their items.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class LinearLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScrollerVectorProvider {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    public static final int INVALID_OFFSET = Integer.MIN_VALUE;
    private static final int MAX_MEASURED_LINES = 200;

    int mOrientation;
    private int mAnchorPosition;
    private int mAnchorOffset;
    private int mPendingPosition = RecyclerView.NO_POSITION;
    private int mPendingOffset = INVALID_OFFSET;
    private boolean mPendingAlignEnd;
    private final ArrayList<View> mLaidOut = new ArrayList<>();
    /** Set by fillLine: the position after the line it laid out. */
    int mLineEnd;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored, so items always run from the start edge; AndroidX lays them
        // out from the end when it is true.
        setOrientation(orientation);
    }

    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only orientation is read from the attributes; AndroidX also reads reverseLayout and
        // stackFromEnd.
        this(context, attrs == null ? VERTICAL
                : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "orientation", VERTICAL), false);
    }

    public int getOrientation() {
        return mOrientation;
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) throw new IllegalArgumentException("invalid orientation:" + orientation);
        if (orientation != mOrientation) {
            mOrientation = orientation;
            requestLayout();
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    /** Extra space to lay out before ([0]) and after ([1]) the visible area. */
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        // AndroidX by default adds a page of extra space in the scroll direction while a smooth
        // scroll heads for a target position; this stub always asks for none.
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    // ---- geometry along the layout direction ----

    private boolean horizontal() {
        return mOrientation == HORIZONTAL;
    }

    int startEdge() {
        return horizontal() ? getPaddingLeft() : getPaddingTop();
    }

    int endEdge() {
        return horizontal() ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom();
    }

    int lineStartOf(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return horizontal() ? getDecoratedLeft(v) - lp.leftMargin : getDecoratedTop(v) - lp.topMargin;
    }

    int lineEndOf(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return horizontal() ? getDecoratedRight(v) + lp.rightMargin : getDecoratedBottom(v) + lp.bottomMargin;
    }

    int mainSize(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return horizontal() ? getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin
                : getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin;
    }

    int crossSize(View v) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) v.getLayoutParams();
        return horizontal() ? getDecoratedMeasuredHeight(v) + lp.topMargin + lp.bottomMargin
                : getDecoratedMeasuredWidth(v) + lp.leftMargin + lp.rightMargin;
    }

    /** Places a measured child whose line starts at lineStart, at crossStart across. */
    void place(View v, int lineStart, int crossStart) {
        int main = mainSize(v);
        int cross = crossSize(v);
        if (horizontal()) layoutDecoratedWithMargins(v, lineStart, crossStart, lineStart + main, crossStart + cross);
        else layoutDecoratedWithMargins(v, crossStart, lineStart, crossStart + cross, lineStart + main);
        mLaidOut.add(v);
    }

    int crossStart() {
        return horizontal() ? getPaddingTop() : getPaddingLeft();
    }

    /** The first position of the line that holds the position. */
    int lineStartPosition(int position) {
        return position;
    }

    /**
     * Lays out the line that starts at first, starting at cursor (forward) or ending there, and
     * returns its size; sets mLineEnd.
     */
    int fillLine(RecyclerView.Recycler recycler, int first, int cursor, boolean forward) {
        View v = recycler.getViewForPosition(first);
        measureChildWithMargins(v, 0, 0);
        int size = mainSize(v);
        place(v, forward ? cursor : cursor - size, crossStart());
        mLineEnd = first + 1;
        return size;
    }

    // ---- layout ----

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        layoutInternal(recycler, state);
    }

    void layoutInternal(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        mAnchorRemoved = false;
        recycler.beginLayout();
        mLaidOut.clear();
        if (count == 0 || mRecyclerView == null) {
            recycler.endLayout();
            return;
        }
        boolean alignEnd = false;
        if (mPendingPosition != RecyclerView.NO_POSITION) {
            mAnchorPosition = mPendingPosition;
            mAnchorOffset = mPendingOffset == INVALID_OFFSET ? 0 : mPendingOffset;
            alignEnd = mPendingAlignEnd;
            mPendingPosition = RecyclerView.NO_POSITION;
            mPendingOffset = INVALID_OFFSET;
            mPendingAlignEnd = false;
        }
        mAnchorPosition = lineStartPosition(Math.max(0, Math.min(mAnchorPosition, count - 1)));
        int[] extra = new int[2];
        calculateExtraLayoutSpace(state, extra);
        int start = startEdge();
        int end = endEdge();

        int firstPos = mAnchorPosition;
        int firstCoord;
        int pos;
        int cursor;
        if (alignEnd) {
            firstCoord = end - fillLine(recycler, mAnchorPosition, end, false);
            pos = mLineEnd;
            cursor = end;
        } else {
            firstCoord = start + mAnchorOffset;
            pos = firstPos;
            cursor = firstCoord;
        }
        // Forward from the anchor.
        while (pos < count && cursor < end + extra[1] && mLaidOut.size() < 500) {
            cursor += fillLine(recycler, pos, cursor, true);
            pos = mLineEnd;
        }
        // Close a gap after the last item by moving everything towards the end.
        if (pos >= count && cursor < end && (firstPos > 0 || firstCoord < start)) {
            int shift = end - cursor;
            offset(shift);
            firstCoord += shift;
            cursor += shift;
        }
        // Backward from the anchor.
        while (firstPos > 0 && firstCoord > start - extra[0] && mLaidOut.size() < 500) {
            int prev = lineStartPosition(firstPos - 1);
            firstCoord -= fillLine(recycler, prev, firstCoord, false);
            firstPos = prev;
        }
        // No gap before the first item.
        if (firstPos == 0 && firstCoord > start) {
            int shift = start - firstCoord;
            offset(shift);
            cursor += shift;
            while (pos < count && cursor < end + extra[1] && mLaidOut.size() < 500) {
                cursor += fillLine(recycler, pos, cursor, true);
                pos = mLineEnd;
            }
        }
        // Lines laid out beyond the visible area and its extra space are left out.
        for (java.util.Iterator<View> it = mLaidOut.iterator(); it.hasNext(); ) {
            View v = it.next();
            if (lineEndOf(v) <= start - extra[0] || lineStartOf(v) >= end + extra[1]) {
                it.remove();
                recycler.discard(v);
            }
        }
        // The new anchor: the first line that ends inside the visible area.
        int bestPos = Integer.MAX_VALUE;
        int bestCoord = 0;
        for (View v : mLaidOut) {
            int p = getPosition(v);
            if (lineEndOf(v) > start && p < bestPos) {
                bestPos = p;
                bestCoord = lineStartOf(v);
            }
        }
        if (bestPos != Integer.MAX_VALUE) {
            mAnchorPosition = lineStartPosition(bestPos);
            mAnchorOffset = bestCoord - start;
        }
        mLaidOut.clear();
        recycler.endLayout();
    }

    private void offset(int shift) {
        for (View v : mLaidOut) {
            if (horizontal()) v.offsetLeftAndRight(shift); else v.offsetTopAndBottom(shift);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int wMode = View.MeasureSpec.getMode(widthSpec);
        int hMode = View.MeasureSpec.getMode(heightSpec);
        if (wMode == View.MeasureSpec.EXACTLY && hMode == View.MeasureSpec.EXACTLY || state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Wrap content: measure the lines from the first until the available space is filled.
        int mainLimit = horizontal() ? limit(widthSpec) : limit(heightSpec);
        int main = 0;
        int cross = 0;
        int pos = 0;
        int lines = 0;
        // Wrap-content measuring stops after MAX_MEASURED_LINES lines; AndroidX measures by laying
        // out the items with no line limit, and with an unspecified size lays out all of them.
        while (pos < state.getItemCount() && main < mainLimit && lines++ < MAX_MEASURED_LINES) {
            int[] size = measureLine(recycler, pos);
            main += size[0];
            cross = Math.max(cross, size[1]);
            pos = mLineEnd;
        }
        int padMain = horizontal() ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int padCross = horizontal() ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int w = horizontal() ? main + padMain : cross + padCross;
        int h = horizontal() ? cross + padCross : main + padMain;
        setMeasuredDimension(View.resolveSize(w, widthSpec), View.resolveSize(h, heightSpec));
    }

    private static int limit(int spec) {
        return View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : View.MeasureSpec.getSize(spec);
    }

    /** Measures the line that starts at first: {size along, size across}; sets mLineEnd. */
    int[] measureLine(RecyclerView.Recycler recycler, int first) {
        View v = recycler.getViewForPosition(first);
        measureChildWithMargins(v, 0, 0);
        mLineEnd = first + 1;
        return new int[]{mainSize(v), crossSize(v)};
    }

    // ---- scrolling ----

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return horizontal() ? scrollBy(dx, recycler, state) : 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return horizontal() ? 0 : scrollBy(dy, recycler, state);
    }

    int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0) return 0;
        View ref = getChildAt(0);
        int refPos = getPosition(ref);
        int before = lineStartOf(ref);
        mAnchorOffset -= delta;
        layoutInternal(recycler, state);
        View after = findViewByPosition(refPos);
        return after == null ? delta : before - lineStartOf(after);
    }

    @Override
    boolean canScrollFurther(int direction, RecyclerView.State state) {
        int n = getChildCount();
        if (n == 0) return false;
        if (direction < 0) {
            View first = getChildAt(0);
            return getPosition(first) > 0 || lineStartOf(first) < startEdge();
        }
        View last = getChildAt(n - 1);
        return getPosition(last) < getItemCount() - 1 || lineEndOf(last) > endEdge();
    }

    @Override
    public void scrollToPosition(int position) {
        View v = findViewByPosition(position);
        if (v != null && lineStartOf(v) >= startEdge() && lineEndOf(v) <= endEdge()) return;
        int first = findFirstVisibleItemPosition();
        mPendingPosition = position;
        mPendingOffset = INVALID_OFFSET;
        mPendingAlignEnd = first != RecyclerView.NO_POSITION && position > first;
        requestLayout();
    }

    /** Keeps the first visible item and how far its start sits from the list's start edge. */
    @Override
    public android.os.Parcelable onSaveInstanceState() {
        android.os.Bundle state = new android.os.Bundle();
        int first = findFirstVisibleItemPosition();
        View v = first == RecyclerView.NO_POSITION ? null : findViewByPosition(first);
        state.putInt("position", first);
        state.putInt("offset", v == null ? 0 : lineStartOf(v) - startEdge());
        return state;
    }

    @Override
    public void onRestoreInstanceState(android.os.Parcelable state) {
        if (!(state instanceof android.os.Bundle)) return;
        android.os.Bundle bundle = (android.os.Bundle) state;
        int position = bundle.getInt("position", RecyclerView.NO_POSITION);
        if (position != RecyclerView.NO_POSITION) scrollToPositionWithOffset(position, bundle.getInt("offset"));
    }

    public void scrollToPositionWithOffset(int position, int offset) {
        mPendingPosition = position;
        mPendingOffset = offset;
        mPendingAlignEnd = false;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) return null;
        int direction = targetPosition < getPosition(getChildAt(0)) ? -1 : 1;
        return horizontal() ? new PointF(direction, 0) : new PointF(0, direction);
    }

    @Override
    void onItemsShifted(int positionStart, int delta) {
        // Only a laid out anchor item moves with the items before it. Once the anchor item is removed, the next one
        // left takes its place, and items inserted there come before it (the list fills them in where the removed
        // ones stood).
        if (getChildCount() > 0 && mAnchorPosition >= positionStart && !(delta > 0 && mAnchorRemoved && mAnchorPosition == positionStart)) {
            if (delta < 0 && mAnchorPosition < positionStart - delta) mAnchorRemoved = true;
            mAnchorPosition = Math.max(delta < 0 ? positionStart : 0, mAnchorPosition + delta);
        }
    }

    /** Whether the anchor item was removed since the last layout. */
    private boolean mAnchorRemoved;

    @Override
    public View onFocusSearchFailed(View focused, int direction, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int n = getChildCount();
        if (n == 0) return null;
        boolean forward;
        if (horizontal()) {
            if (direction == View.FOCUS_RIGHT) forward = true;
            else if (direction == View.FOCUS_LEFT) forward = false;
            else return null;
        } else {
            if (direction == View.FOCUS_DOWN) forward = true;
            else if (direction == View.FOCUS_UP) forward = false;
            else return null;
        }
        // This method always returns null after laying out the next item at the edge; AndroidX
        // returns the view it brings in for focus when it finds one.
        int next = forward ? getPosition(getChildAt(n - 1)) + 1 : getPosition(getChildAt(0)) - 1;
        if (next < 0 || next >= state.getItemCount()) return null;
        mPendingPosition = next;
        mPendingOffset = INVALID_OFFSET;
        mPendingAlignEnd = forward;
        layoutInternal(recycler, state);
        return null;
    }

    // ---- visible positions ----

    public int findFirstVisibleItemPosition() {
        return findVisible(true, false);
    }

    public int findLastVisibleItemPosition() {
        return findVisible(false, false);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return findVisible(true, true);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return findVisible(false, true);
    }

    private int findVisible(boolean first, boolean completely) {
        int n = getChildCount();
        int start = startEdge();
        int end = endEdge();
        for (int k = 0; k < n; k++) {
            View v = getChildAt(first ? k : n - 1 - k);
            // Raw view bounds are compared here; AndroidX compares decorated bounds including
            // margins, so item decorations and margins change its result but not this one.
            int s = horizontal() ? v.getLeft() : v.getTop();
            int e = horizontal() ? v.getRight() : v.getBottom();
            boolean visible = completely ? s >= start && e <= end : e > start && s < end;
            if (visible) return getPosition(v);
        }
        return RecyclerView.NO_POSITION;
    }
}
