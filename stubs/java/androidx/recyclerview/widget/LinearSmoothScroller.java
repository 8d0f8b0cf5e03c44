// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.LinearSmoothScroller): a
// smooth scroller that, once its target is laid out, scrolls it into view by the distance
// calculateDtToFit gives for the snap preference.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class LinearSmoothScroller extends RecyclerView.SmoothScroller {
    public static final int SNAP_TO_START = -1;
    public static final int SNAP_TO_END = 1;
    public static final int SNAP_TO_ANY = 0;
    private static final float MILLISECONDS_PER_INCH = 25f;

    protected final LinearInterpolator mLinearInterpolator = new LinearInterpolator();
    protected final DecelerateInterpolator mDecelerateInterpolator = new DecelerateInterpolator();
    protected PointF mTargetVector;
    private final DisplayMetrics mDisplayMetrics;
    private float mMillisPerPixel;
    private boolean mHasSpeed;

    public LinearSmoothScroller(Context context) {
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    @Override
    void onStarting() {
        mTargetVector = computeScrollVectorForPosition(getTargetPosition());
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }

    /**
     * An empty step in this stub, unlike AndroidX, where LinearSmoothScroller sets a long linear
     * scroll toward the target vector and jumps to the target when there is no vector; here the
     * step scrolls nothing, so SmoothScroller.step falls back to the layout manager's
     * scrollToPosition.
     */
    @Override
    protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, Action action) {
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        int dx = calculateDxToMakeVisible(targetView, getHorizontalSnapPreference());
        int dy = calculateDyToMakeVisible(targetView, getVerticalSnapPreference());
        int time = calculateTimeForDeceleration((int) Math.sqrt((double) dx * dx + (double) dy * dy));
        if (time > 0) action.update(-dx, -dy, time, mDecelerateInterpolator);
    }

    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    private float getSpeedPerPixel() {
        if (!mHasSpeed) {
            mMillisPerPixel = calculateSpeedPerPixel(mDisplayMetrics);
            mHasSpeed = true;
        }
        return mMillisPerPixel;
    }

    protected int calculateTimeForDeceleration(int dx) {
        return (int) Math.ceil(calculateTimeForScrolling(dx) / .3356);
    }

    protected int calculateTimeForScrolling(int dx) {
        return (int) Math.ceil(Math.abs(dx) * getSpeedPerPixel());
    }

    protected int getHorizontalSnapPreference() {
        return mTargetVector == null || mTargetVector.x == 0 ? SNAP_TO_ANY : mTargetVector.x > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    protected int getVerticalSnapPreference() {
        return mTargetVector == null || mTargetVector.y == 0 ? SNAP_TO_ANY : mTargetVector.y > 0 ? SNAP_TO_END : SNAP_TO_START;
    }

    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        switch (snapPreference) {
            case SNAP_TO_START:
                return boxStart - viewStart;
            case SNAP_TO_END:
                return boxEnd - viewEnd;
            default:
                int dtStart = boxStart - viewStart;
                if (dtStart > 0) return dtStart;
                int dtEnd = boxEnd - viewEnd;
                if (dtEnd < 0) return dtEnd;
                return 0;
        }
    }

    public int calculateDyToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm == null || !lm.canScrollVertically()) return 0;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return calculateDtToFit(lm.getDecoratedTop(view) - lp.topMargin, lm.getDecoratedBottom(view) + lp.bottomMargin,
                lm.getPaddingTop(), lm.getHeight() - lm.getPaddingBottom(), snapPreference);
    }

    public int calculateDxToMakeVisible(View view, int snapPreference) {
        RecyclerView.LayoutManager lm = getLayoutManager();
        if (lm == null || !lm.canScrollHorizontally()) return 0;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return calculateDtToFit(lm.getDecoratedLeft(view) - lp.leftMargin, lm.getDecoratedRight(view) + lp.rightMargin,
                lm.getPaddingLeft(), lm.getWidth() - lm.getPaddingRight(), snapPreference);
    }
}
