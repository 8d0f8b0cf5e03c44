// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.RecyclerView and its nested
// Adapter, ViewHolder, LayoutManager, ItemDecoration, OnScrollListener, AdapterDataObserver,
// State, Recycler, RecycledViewPool, SmoothScroller, ItemAnimator, LayoutParams): a ViewGroup
// that gets view holders from its adapter, binds them, adds their item views as children for
// the positions its layout manager lays out, rebinds on the adapter's notify calls, applies
// item decorations, scrolls, and reports scrolls to its listeners.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecyclerView extends ViewGroup {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    public static final int INVALID_TYPE = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    Adapter mAdapter;
    LayoutManager mLayout;
    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    private final ArrayList<ItemDecoration> mItemDecorations = new ArrayList<>();
    private final ArrayList<OnScrollListener> mScrollListeners = new ArrayList<>();
    /**
     * A bare ItemAnimator by default in this stub; AndroidX starts with a DefaultItemAnimator.
     */
    private ItemAnimator mItemAnimator = new ItemAnimator();
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mHasFixedSize;
    private boolean mInLayout;
    private final Rect mTempRect = new Rect();
    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mRecycler.invalidateAll();
            requestLayout();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mRecycler.changeRange(positionStart, itemCount, payload);
            requestLayout();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mRecycler.offsetPositions(positionStart, itemCount);
            if (mLayout != null) mLayout.onItemsShifted(positionStart, itemCount);
            requestLayout();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mRecycler.removeRange(positionStart, itemCount);
            if (mLayout != null) mLayout.onItemsShifted(positionStart, -itemCount);
            requestLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mRecycler.movePositions(fromPosition, toPosition, itemCount);
            requestLayout();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setClipToPadding(true);
        String layoutManager = attrs == null ? null
                : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "layoutManager");
        if (layoutManager != null && !layoutManager.trim().isEmpty()) {
            setLayoutManager(createLayoutManager(context, layoutManager.trim(), attrs, defStyleAttr));
        }
    }

    /** The layout manager a layout names: a class name, relative to the app's or this package. */
    private static LayoutManager createLayoutManager(Context context, String name, AttributeSet attrs, int defStyleAttr) {
        String className = name.startsWith(".") ? context.getPackageName() + name
                : name.contains(".") ? name : RecyclerView.class.getPackage().getName() + "." + name;
        try {
            Class<? extends LayoutManager> type = Class.forName(className, false, context.getClassLoader()).asSubclass(LayoutManager.class);
            try {
                return type.getConstructor(Context.class, AttributeSet.class, int.class, int.class)
                        .newInstance(context, attrs, defStyleAttr, 0);
            } catch (NoSuchMethodException e) {
                return type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Unable to create LayoutManager " + className, e);
        }
    }

    // ---- adapter and layout manager ----

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter == adapter) return;
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
            mAdapter.onDetachedFromRecyclerView(this);
        }
        mRecycler.clearAll();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mObserver);
            adapter.onAttachedToRecyclerView(this);
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout == layout) return;
        mRecycler.clearAll();
        if (mLayout != null) mLayout.setRecyclerView(null);
        mLayout = layout;
        if (layout != null) {
            if (layout.mRecyclerView != null) throw new IllegalArgumentException("LayoutManager is already attached to a RecyclerView");
            layout.setRecyclerView(this);
        }
        requestLayout();
    }

    public ItemAnimator getItemAnimator() {
        return mItemAnimator;
    }

    public void setItemAnimator(ItemAnimator animator) {
        mItemAnimator = animator;
    }

    /**
     * Stored but never read in this stub; in AndroidX a fixed size lets adapter item changes
     * update without a full requestLayout.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        mHasFixedSize = hasFixedSize;
    }

    public RecycledViewPool getRecycledViewPool() {
        return mRecycler.mPool;
    }

    public void setRecycledViewPool(RecycledViewPool pool) {
        mRecycler.mPool = pool != null ? pool : new RecycledViewPool();
    }

    /**
     * Ignored in this stub, unlike AndroidX, which sets how many off-screen holders it keeps
     * before the pool (two by default); this stub's position cache takes no size setting.
     */
    public void setItemViewCacheSize(int size) {
    }

    // ---- decorations and listeners ----

    public void addItemDecoration(ItemDecoration decor) {
        addItemDecoration(decor, -1);
    }

    public void addItemDecoration(ItemDecoration decor, int index) {
        if (index < 0) mItemDecorations.add(decor); else mItemDecorations.add(index, decor);
        requestLayout();
        invalidate();
    }

    public void removeItemDecoration(ItemDecoration decor) {
        mItemDecorations.remove(decor);
        requestLayout();
        invalidate();
    }

    public int getItemDecorationCount() {
        return mItemDecorations.size();
    }

    public ItemDecoration getItemDecorationAt(int index) {
        return mItemDecorations.get(index);
    }

    public void removeItemDecorationAt(int index) {
        removeItemDecoration(getItemDecorationAt(index));
    }

    public void invalidateItemDecorations() {
        requestLayout();
        invalidate();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void removeOnScrollListener(OnScrollListener listener) {
        mScrollListeners.remove(listener);
    }

    public void clearOnScrollListeners() {
        mScrollListeners.clear();
    }

    public int getScrollState() {
        return mScrollState;
    }

    void setScrollState(int state) {
        if (state == mScrollState) return;
        mScrollState = state;
        if (mLayout != null) mLayout.onScrollStateChanged(state);
        onScrollStateChanged(state);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrollStateChanged(this, state);
    }

    public void onScrollStateChanged(int state) {
    }

    public void onScrolled(int dx, int dy) {
    }

    void dispatchOnScrolled(int dx, int dy) {
        onScrollChanged(getScrollX(), getScrollY(), getScrollX() - dx, getScrollY() - dy);
        onScrolled(dx, dy);
        for (OnScrollListener l : new ArrayList<>(mScrollListeners)) l.onScrolled(this, dx, dy);
    }

    // ---- positions and view holders ----

    public static ViewHolder getChildViewHolderInt(View child) {
        if (child == null || !(child.getLayoutParams() instanceof LayoutParams)) return null;
        return ((LayoutParams) child.getLayoutParams()).mViewHolder;
    }

    public ViewHolder getChildViewHolder(View child) {
        if (child.getParent() != this) throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        return getChildViewHolderInt(child);
    }

    public int getChildAdapterPosition(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getAbsoluteAdapterPosition() : NO_POSITION;
    }

    public int getChildLayoutPosition(View child) {
        ViewHolder holder = getChildViewHolderInt(child);
        return holder != null ? holder.getLayoutPosition() : NO_POSITION;
    }

    public View findContainingItemView(View view) {
        Object parent = view.getParent();
        while (parent != null && parent != this && parent instanceof View) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == this ? view : null;
    }

    /**
     * Adapter and layout positions are the same in this stub, which applies notify calls to holder
     * positions at once; in AndroidX they can differ while adapter updates wait for the next
     * layout.
     */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return findViewHolderForLayoutPosition(position);
    }

    public ViewHolder findViewHolderForLayoutPosition(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolderInt(getChildAt(i));
            if (holder != null && !holder.mRemoved && holder.mPosition == position) return holder;
        }
        return null;
    }

    // ---- scrolling ----

    public void scrollToPosition(int position) {
        if (mLayout == null) return;
        stopScroll();
        mLayout.scrollToPosition(position);
        awakenScrollBars();
    }

    public void smoothScrollToPosition(int position) {
        if (mLayout == null) return;
        mLayout.smoothScrollToPosition(this, mState, position);
    }

    public void smoothScrollBy(int dx, int dy) {
        smoothScrollBy(dx, dy, null);
    }

    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
        smoothScrollBy(dx, dy, interpolator, -1);
    }

    /** Scrolls at once, reporting SETTLING, and returns to IDLE on the next frame. */
    public void smoothScrollBy(int dx, int dy, Interpolator interpolator, int duration) {
        // The interpolator and duration are ignored in this stub; AndroidX animates the scroll
        // over them, while here scrollByInternal moves the whole distance in one call.
        if (mLayout == null) return;
        if (!mLayout.canScrollHorizontally()) dx = 0;
        if (!mLayout.canScrollVertically()) dy = 0;
        if (dx == 0 && dy == 0) return;
        setScrollState(SCROLL_STATE_SETTLING);
        scrollByInternal(dx, dy);
        post(mSettle);
    }

    private final Runnable mSettle = new Runnable() {
        @Override
        public void run() {
            if (mLayout == null || mLayout.mSmoothScroller == null || !mLayout.mSmoothScroller.isRunning()) {
                setScrollState(SCROLL_STATE_IDLE);
            }
        }
    };

    public void stopScroll() {
        removeCallbacks(mSettle);
        if (mLayout != null && mLayout.mSmoothScroller != null) mLayout.mSmoothScroller.stop();
        setScrollState(SCROLL_STATE_IDLE);
    }

    @Override
    public void scrollBy(int x, int y) {
        if (mLayout == null) return;
        scrollByInternal(mLayout.canScrollHorizontally() ? x : 0, mLayout.canScrollVertically() ? y : 0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // RecyclerView keeps no scroll position of its own; scrolling is done by its layout manager.
    }

    boolean scrollByInternal(final int dx, final int dy) {
        if (mLayout == null || mAdapter == null) return false;
        if (mInLayout || mRecycler.isBusy()) {
            // Asked for while children are laid out (a focused child re-attached): scroll after it.
            post(() -> scrollByInternal(dx, dy));
            return false;
        }
        int consumedX = dx != 0 ? mLayout.scrollHorizontallyBy(dx, mRecycler, mState) : 0;
        int consumedY = dy != 0 ? mLayout.scrollVerticallyBy(dy, mRecycler, mState) : 0;
        if (consumedX != 0 || consumedY != 0) {
            dispatchOnScrolled(consumedX, consumedY);
            awakenScrollBars();
            invalidate();
        }
        return consumedX != 0 || consumedY != 0;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return mLayout != null && mLayout.canScrollHorizontally() && mLayout.canScrollFurther(direction, mState);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLayout != null && mLayout.canScrollVertically() && mLayout.canScrollFurther(direction, mState);
    }

    public boolean isComputingLayout() {
        return mInLayout;
    }

    // ---- measure, layout, draw ----

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
            return;
        }
        mState.mItemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
        mLayout.setMeasureSpecs(widthSpec, heightSpec);
        // Every measure goes to the layout manager's onMeasure here; AndroidX instead runs an
        // auto-measure pass, laying out children to size a wrap_content list, when the layout
        // manager enables auto-measure, so with the base onMeasure a wrap_content list here takes
        // its size from the spec, not from its items.
        mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        dispatchLayout();
    }

    void dispatchLayout() {
        if (mLayout == null) return;
        mInLayout = true;
        try {
            mState.mItemCount = mAdapter != null ? mAdapter.getItemCount() : 0;
            mLayout.setMeasureSpecs(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            mRecycler.beginLayout();
            try {
                // Unlike AndroidX, which calls onLayoutChildren with an empty state too, this stub
                // skips it when there are no items; endLayout then removes the children, as none
                // was kept in the pass.
                if (mAdapter != null && mState.mItemCount > 0) mLayout.onLayoutChildren(mRecycler, mState);
            } finally {
                mRecycler.endLayout();
            }
            mLayout.onLayoutCompleted(mState);
        } finally {
            mInLayout = false;
        }
        recoverFocus();
        if (mLayout.mSmoothScroller != null && mLayout.mSmoothScroller.isRunning()) {
            post(mLayout.mSmoothScroller.mStep);
        }
    }

    /** The insets that the item decorations give the child. */
    Rect getItemDecorInsetsForChild(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        Rect insets = lp.mDecorInsets;
        insets.set(0, 0, 0, 0);
        for (ItemDecoration decoration : mItemDecorations) {
            mTempRect.set(0, 0, 0, 0);
            decoration.getItemOffsets(mTempRect, child, this, mState);
            insets.left += mTempRect.left;
            insets.top += mTempRect.top;
            insets.right += mTempRect.right;
            insets.bottom += mTempRect.bottom;
        }
        return insets;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decoration : mItemDecorations) decoration.onDraw(c, this, mState);
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        for (ItemDecoration decoration : mItemDecorations) decoration.onDrawOver(c, this, mState);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return mLayout != null ? mLayout.generateDefaultLayoutParams()
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams) return new LayoutParams((MarginLayoutParams) p);
        return new LayoutParams(p);
    }

    void addItemView(View view, int index) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (!(lp instanceof LayoutParams)) lp = lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
        addViewInLayout(view, index, lp, true);
    }

    void removeItemView(View view) {
        removeViewInLayout(view);
    }

    void moveItemView(View view, int index) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        detachViewFromParent(view);
        attachViewToParent(view, index, lp);
    }

    // ---- focus ----

    /** A list holding the focus itself (it took it while it had no items) hands it on once laid out, as it hands on a focus asked of
     * it: to its first item that takes it (a leanback grid: to its selected item). */
    private void recoverFocus() {
        int focusability = getDescendantFocusability();
        if (!isFocused() || focusability == FOCUS_BLOCK_DESCENDANTS || focusability == FOCUS_BEFORE_DESCENDANTS) return;
        onRequestFocusInDescendants(FOCUS_DOWN, null);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        if (mLayout == null || !mLayout.onRequestChildFocus(this, mState, child, focused)) {
            if (focused != null) {
                mTempRect.set(0, 0, focused.getWidth(), focused.getHeight());
                offsetDescendantRectToMyCoords(focused, mTempRect);
                offsetRectIntoDescendantCoords(child, mTempRect);
                requestChildRectangleOnScreen(child, mTempRect, !isLaidOut());
            }
        }
        super.requestChildFocus(child, focused);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (mLayout == null) return false;
        return mLayout.requestChildRectangleOnScreen(this, child, rect, immediate);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View result = mLayout != null ? mLayout.onInterceptFocusSearch(focused, direction) : null;
        if (result != null) return result;
        result = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        if (result == null && mLayout != null && mAdapter != null && focused != null && findContainingItemView(focused) != null) {
            // Lay out more items in that direction, then look again.
            result = mLayout.onFocusSearchFailed(focused, direction, mRecycler, mState);
            if (result == null) result = FocusFinder.getInstance().findNextFocus(this, focused, direction);
        }
        return result != null ? result : super.focusSearch(focused, direction);
    }

    // =====================================================================================

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<AdapterDataObserver> mObservers = new ArrayList<>();
        private boolean mHasStableIds;
        private StateRestorationPolicy mStateRestorationPolicy = StateRestorationPolicy.ALLOW;

        public enum StateRestorationPolicy { ALLOW, PREVENT_WHEN_EMPTY, PREVENT }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
            onBindViewHolder(holder, position);
        }

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        /**
         * No check here; AndroidX throws IllegalStateException when this is called while the
         * adapter has observers.
         */
        public void setHasStableIds(boolean hasStableIds) {
            mHasStableIds = hasStableIds;
        }

        public final boolean hasStableIds() {
            return mHasStableIds;
        }

        public StateRestorationPolicy getStateRestorationPolicy() {
            return mStateRestorationPolicy;
        }

        /**
         * Stored only in this stub; AndroidX uses the policy to hold back restoring the layout
         * manager's saved state.
         */
        public void setStateRestorationPolicy(StateRestorationPolicy policy) {
            mStateRestorationPolicy = policy;
        }

        public final VH createViewHolder(ViewGroup parent, int viewType) {
            VH holder = onCreateViewHolder(parent, viewType);
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException("ViewHolder views must not be attached when created.");
            }
            holder.mItemViewType = viewType;
            return holder;
        }

        @SuppressWarnings("unchecked")
        public final void bindViewHolder(VH holder, int position) {
            holder.mPosition = position;
            if (mHasStableIds) holder.mItemId = getItemId(position);
            List<Object> payloads = holder.mInvalid ? Collections.emptyList() : new ArrayList<>(holder.mPayloads);
            holder.mPayloads.clear();
            holder.mInvalid = false;
            holder.mBound = true;
            onBindViewHolder(holder, position, payloads);
        }

        public void onViewRecycled(VH holder) {
        }

        public boolean onFailedToRecycleView(VH holder) {
            return false;
        }

        public void onViewAttachedToWindow(VH holder) {
        }

        public void onViewDetachedFromWindow(VH holder) {
        }

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        }

        public final boolean hasObservers() {
            return !mObservers.isEmpty();
        }

        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (mObservers.contains(observer)) throw new IllegalStateException("Observer " + observer + " is already registered.");
            mObservers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            mObservers.remove(observer);
        }

        private List<AdapterDataObserver> observers() {
            List<AdapterDataObserver> copy = new ArrayList<>(mObservers);
            Collections.reverse(copy);
            return copy;
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : observers()) o.onChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1, null);
        }

        public final void notifyItemChanged(int position, Object payload) {
            notifyItemRangeChanged(position, 1, payload);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount, null);
        }

        public final void notifyItemRangeChanged(int positionStart, int itemCount, Object payload) {
            for (AdapterDataObserver o : observers()) o.onItemRangeChanged(positionStart, itemCount, payload);
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeInserted(positionStart, itemCount);
        }

        public final void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public final void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver o : observers()) o.onItemRangeRemoved(positionStart, itemCount);
        }

        public final void notifyItemMoved(int fromPosition, int toPosition) {
            for (AdapterDataObserver o : observers()) o.onItemRangeMoved(fromPosition, toPosition, 1);
        }
    }

    public abstract static class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onItemRangeChanged(positionStart, itemCount);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }

        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType = INVALID_TYPE;
        long mItemId = NO_ID;
        boolean mBound;
        boolean mInvalid = true;
        boolean mRemoved;
        final List<Object> mPayloads = new ArrayList<>();
        RecyclerView mOwnerRecyclerView;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        @Deprecated
        public final int getAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getBindingAdapterPosition() {
            return mRemoved || mOwnerRecyclerView == null ? NO_POSITION : mPosition;
        }

        public final int getAbsoluteAdapterPosition() {
            return getBindingAdapterPosition();
        }

        public final int getLayoutPosition() {
            return mPosition;
        }

        public final int getItemViewType() {
            return mItemViewType;
        }

        public final long getItemId() {
            return mItemId;
        }

        void addPayload(Object payload) {
            if (payload == null) mInvalid = true;
            else if (!mInvalid) mPayloads.add(payload);
        }

        @Override
        public String toString() {
            return getClass().getSimpleName() + "{" + Integer.toHexString(hashCode()) + " position=" + mPosition + "}";
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder mViewHolder;
        final Rect mDecorInsets = new Rect();

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public int getViewLayoutPosition() {
            return mViewHolder.getLayoutPosition();
        }

        public int getViewAdapterPosition() {
            return mViewHolder.getBindingAdapterPosition();
        }
    }

    public static class State {
        int mItemCount;

        public int getItemCount() {
            return mItemCount;
        }

    }

    public static class RecycledViewPool {
        private final SparseArray<ArrayList<ViewHolder>> mScrap = new SparseArray<>();
        private final SparseArray<Integer> mMax = new SparseArray<>();

        public void setMaxRecycledViews(int viewType, int max) {
            mMax.put(viewType, max);
            ArrayList<ViewHolder> scrap = mScrap.get(viewType);
            while (scrap != null && scrap.size() > max) scrap.remove(scrap.size() - 1);
        }

        public ViewHolder getRecycledView(int viewType) {
            ArrayList<ViewHolder> scrap = mScrap.get(viewType);
            return scrap == null || scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        }

        public void putRecycledView(ViewHolder holder) {
            int type = holder.getItemViewType();
            ArrayList<ViewHolder> scrap = mScrap.get(type);
            if (scrap == null) mScrap.put(type, scrap = new ArrayList<>());
            if (scrap.size() >= mMax.get(type, 5)) return;
            holder.mPosition = NO_POSITION;
            holder.mInvalid = true;
            holder.mPayloads.clear();
            holder.mOwnerRecyclerView = null;
            scrap.add(holder);
        }

        public void clear() {
            mScrap.clear();
        }
    }

    /** Keeps the attached view holders by position, the bound ones put aside, and the pool. */
    public final class Recycler {
        RecycledViewPool mPool = new RecycledViewPool();
        final ArrayList<ViewHolder> mAttached = new ArrayList<>();
        final Map<Integer, ViewHolder> mCached = new HashMap<>();
        private final ArrayList<ViewHolder> mUsed = new ArrayList<>();
        private boolean mLayingOut;
        private boolean mFinishing;
        private int mDepth;

        @SuppressWarnings("unchecked")
        public View getViewForPosition(int position) {
            // No range check in this stub; AndroidX throws IndexOutOfBoundsException for a
            // position outside the state's item count.
            return obtain(position).itemView;
        }

        @SuppressWarnings("unchecked")
        ViewHolder obtain(int position) {
            if (mAdapter == null) throw new IllegalStateException("No adapter attached");
            int type = mAdapter.getItemViewType(position);
            ViewHolder holder = null;
            if (mLayingOut) {
                for (ViewHolder h : mUsed) if (h.mPosition == position && !h.mInvalid) return h;
            }
            for (ViewHolder h : mAttached) {
                if (!h.mRemoved && h.mPosition == position && h.mItemViewType == type && !mUsed.contains(h)) {
                    holder = h;
                    break;
                }
            }
            if (holder == null) {
                holder = mCached.remove(position);
                if (holder != null && holder.mItemViewType != type) {
                    recycle(holder);
                    holder = null;
                }
            }
            if (holder == null) holder = mPool.getRecycledView(type);
            if (holder == null) holder = mAdapter.createViewHolder(RecyclerView.this, type);
            holder.mOwnerRecyclerView = RecyclerView.this;
            if (!holder.mBound || holder.mInvalid || !holder.mPayloads.isEmpty() || holder.mPosition != position) {
                if (holder.mPosition != position) holder.mInvalid = true;
                mAdapter.bindViewHolder(holder, position);
            }
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (!(lp instanceof LayoutParams)) {
                lp = lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp);
                holder.itemView.setLayoutParams(lp);
            }
            ((LayoutParams) lp).mViewHolder = holder;
            if (mLayingOut) {
                mUsed.add(holder);
            } else if (!mAttached.contains(holder)) {
                mCached.put(position, holder);
            }
            return holder;
        }

        /** Leaves a view obtained in this layout pass out of it. */
        void discard(View view) {
            ViewHolder h = getChildViewHolderInt(view);
            if (h != null && mUsed.remove(h) && !mAttached.contains(h)) recycle(h);
        }

        /** Keeps the view's holder in this pass, or attaches it at once outside a pass. */
        void keep(View view) {
            ViewHolder h = getChildViewHolderInt(view);
            if (h == null) return;
            if (mLayingOut) {
                if (!mUsed.contains(h)) mUsed.add(h);
            } else if (!mAttached.contains(h)) {
                mCached.values().remove(h);
                mAttached.add(h);
                addItemView(h.itemView, -1);
                if (mAdapter != null) mAdapter.onViewAttachedToWindow(h);
            }
        }

        /** Takes the view out of this pass, or out of the children at once outside a pass. */
        void drop(View view) {
            ViewHolder h = getChildViewHolderInt(view);
            if (h == null) return;
            if (mLayingOut) {
                discard(view);
            } else if (mAttached.remove(h)) {
                removeItemView(h.itemView);
                if (mAdapter != null) mAdapter.onViewDetachedFromWindow(h);
                recycle(h);
            }
        }

        void scrapAll() {
            if (mLayingOut) mUsed.removeAll(mAttached);
        }

        /** Starts a layout pass (passes nest): the children laid out again in it are kept. */
        void beginLayout() {
            if (mDepth++ > 0) return;
            mLayingOut = true;
            mUsed.clear();
        }

        /** Removes the children not laid out in this pass and orders the others by position. */
        boolean isBusy() {
            return mLayingOut || mFinishing;
        }

        void endLayout() {
            if (--mDepth > 0) return;
            mLayingOut = false;
            mFinishing = true;
            try {
                finishLayout();
            } finally {
                mFinishing = false;
            }
        }

        private void finishLayout() {
            for (Iterator<ViewHolder> it = mAttached.iterator(); it.hasNext(); ) {
                ViewHolder h = it.next();
                if (!mUsed.contains(h)) {
                    it.remove();
                    removeItemView(h.itemView);
                    if (mAdapter != null) mAdapter.onViewDetachedFromWindow(h);
                    recycle(h);
                }
            }
            for (ViewHolder h : mUsed) {
                if (!mAttached.contains(h)) {
                    mAttached.add(h);
                    addItemView(h.itemView, -1);
                    if (mAdapter != null) mAdapter.onViewAttachedToWindow(h);
                }
            }
            Collections.sort(mAttached, (a, b) -> Integer.compare(a.mPosition, b.mPosition));
            for (int i = 0; i < mAttached.size(); i++) {
                View v = mAttached.get(i).itemView;
                if (getChildAt(i) != v) moveItemView(v, i);
            }
            mUsed.clear();
            for (ViewHolder h : new ArrayList<>(mCached.values())) recycle(h);
            mCached.clear();
        }

        @SuppressWarnings("unchecked")
        void recycle(ViewHolder holder) {
            if (mAdapter != null && holder.mBound) mAdapter.onViewRecycled(holder);
            holder.mBound = false;
            holder.mRemoved = false;
            mPool.putRecycledView(holder);
        }

        void clearAll() {
            for (ViewHolder h : mAttached) {
                removeItemView(h.itemView);
                recycle(h);
            }
            mAttached.clear();
            for (ViewHolder h : mCached.values()) recycle(h);
            mCached.clear();
            mPool.clear();
        }

        void invalidateAll() {
            for (ViewHolder h : mAttached) h.mInvalid = true;
            for (ViewHolder h : mCached.values()) h.mInvalid = true;
        }

        void changeRange(int start, int count, Object payload) {
            for (ViewHolder h : mAttached) if (h.mPosition >= start && h.mPosition < start + count) h.addPayload(payload);
            mCached.clear();
        }

        void offsetPositions(int start, int count) {
            for (ViewHolder h : mAttached) if (h.mPosition >= start) h.mPosition += count;
            dropCached();
        }

        void removeRange(int start, int count) {
            for (ViewHolder h : mAttached) {
                if (h.mPosition >= start + count) h.mPosition -= count;
                else if (h.mPosition >= start) h.mRemoved = true;
            }
            dropCached();
        }

        void movePositions(int from, int to, int count) {
            for (ViewHolder h : mAttached) {
                int p = h.mPosition;
                if (p >= from && p < from + count) h.mPosition = to + (p - from);
                else if (from < to && p >= from + count && p < to + count) h.mPosition -= count;
                else if (to < from && p >= to && p < from) h.mPosition += count;
            }
            dropCached();
        }

        private void dropCached() {
            for (ViewHolder h : mCached.values()) recycle(h);
            mCached.clear();
        }

    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void onDrawOver(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Item change animations: this host runs none, so changes show at once. */
    public static class ItemAnimator {
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        SmoothScroller mSmoothScroller;
        int mWidth, mHeight, mWidthMode, mHeightMode;

        void setRecyclerView(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
        }

        public abstract LayoutParams generateDefaultLayoutParams();

        public boolean canScrollHorizontally() {
            return false;
        }

        public boolean canScrollVertically() {
            return false;
        }

        /** Whether children lie past the padded bounds, or items past the children, that way. */
        boolean canScrollFurther(int direction, State state) {
            int n = getChildCount();
            if (n == 0) return false;
            boolean horizontal = canScrollHorizontally();
            int minPos = Integer.MAX_VALUE;
            int maxPos = -1;
            int minEdge = Integer.MAX_VALUE;
            int maxEdge = Integer.MIN_VALUE;
            for (int i = 0; i < n; i++) {
                View child = getChildAt(i);
                int p = getPosition(child);
                minPos = Math.min(minPos, p);
                maxPos = Math.max(maxPos, p);
                minEdge = Math.min(minEdge, horizontal ? getDecoratedLeft(child) : getDecoratedTop(child));
                maxEdge = Math.max(maxEdge, horizontal ? getDecoratedRight(child) : getDecoratedBottom(child));
            }
            if (direction < 0) return minPos > 0 || minEdge < (horizontal ? getPaddingLeft() : getPaddingTop());
            return maxPos < getItemCount() - 1
                    || maxEdge > (horizontal ? getWidth() - getPaddingRight() : getHeight() - getPaddingBottom());
        }

        public void onLayoutChildren(Recycler recycler, State state) {
        }

        public void onLayoutCompleted(State state) {
        }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            mRecyclerView.setMeasuredDimension(
                    getDefaultSize(mRecyclerView.getSuggestedMinimumWidth(), widthSpec),
                    getDefaultSize(mRecyclerView.getSuggestedMinimumHeight(), heightSpec));
        }

        void setMeasuredDimension(int width, int height) {
            mRecyclerView.setMeasuredDimension(width, height);
        }

        public int scrollHorizontallyBy(int dx, Recycler recycler, State state) {
            return 0;
        }

        public int scrollVerticallyBy(int dy, Recycler recycler, State state) {
            return 0;
        }

        public void scrollToPosition(int position) {
        }

        /** The scroll state to keep for a later onRestoreInstanceState; none by default. */
        public android.os.Parcelable onSaveInstanceState() {
            return null;
        }

        public void onRestoreInstanceState(android.os.Parcelable state) {
        }

        public void smoothScrollToPosition(RecyclerView recyclerView, State state, int position) {
        }

        public void startSmoothScroll(SmoothScroller smoothScroller) {
            if (mSmoothScroller != null && mSmoothScroller != smoothScroller && mSmoothScroller.isRunning()) {
                mSmoothScroller.stop();
            }
            mSmoothScroller = smoothScroller;
            if (mRecyclerView != null) smoothScroller.start(mRecyclerView, this);
        }

        public boolean isSmoothScrolling() {
            return mSmoothScroller != null && mSmoothScroller.isRunning();
        }

        public void onScrollStateChanged(int state) {
        }

        void onItemsShifted(int positionStart, int delta) {
        }

        public View onInterceptFocusSearch(View focused, int direction) {
            return null;
        }

        public View onFocusSearchFailed(View focused, int direction, Recycler recycler, State state) {
            return null;
        }

        @Deprecated
        public boolean onRequestChildFocus(RecyclerView parent, View child, View focused) {
            return (mSmoothScroller != null && mSmoothScroller.isRunning()) || parent.isComputingLayout();
        }

        public boolean onRequestChildFocus(RecyclerView parent, State state, View child, View focused) {
            return onRequestChildFocus(parent, child, focused);
        }

        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate) {
            return requestChildRectangleOnScreen(parent, child, rect, immediate, false);
        }

        /** Scrolls the least distance that brings the rectangle of the child into view. */
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate,
                boolean focusedChildVisible) {
            // focusedChildVisible and right-to-left layout are ignored in this stub; AndroidX
            // skips the scroll when focusedChildVisible is set and the focused child would not
            // stay visible, and in a right-to-left layout takes dx from the right edge first.
            int parentLeft = getPaddingLeft();
            int parentTop = getPaddingTop();
            int parentRight = getWidth() - getPaddingRight();
            int parentBottom = getHeight() - getPaddingBottom();
            int childLeft = child.getLeft() + rect.left - child.getScrollX();
            int childTop = child.getTop() + rect.top - child.getScrollY();
            int childRight = childLeft + rect.width();
            int childBottom = childTop + rect.height();
            int offScreenLeft = Math.min(0, childLeft - parentLeft);
            int offScreenTop = Math.min(0, childTop - parentTop);
            int offScreenRight = Math.max(0, childRight - parentRight);
            int offScreenBottom = Math.max(0, childBottom - parentBottom);
            int dx = offScreenLeft != 0 ? offScreenLeft : Math.min(childLeft - parentLeft, offScreenRight);
            int dy = offScreenTop != 0 ? offScreenTop : Math.min(childTop - parentTop, offScreenBottom);
            if (!canScrollHorizontally()) dx = 0;
            if (!canScrollVertically()) dy = 0;
            if (dx == 0 && dy == 0) return false;
            if (immediate) parent.scrollBy(dx, dy); else parent.smoothScrollBy(dx, dy);
            return true;
        }

        /** Whether the child shows within the padded bounds: wholly, or (completelyVisible false) in part. */
        public boolean isViewPartiallyVisible(View child, boolean completelyVisible, boolean acceptEndPointInclusion) {
            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getWidth() - getPaddingRight();
            int bottom = getHeight() - getPaddingBottom();
            int cl = getDecoratedLeft(child);
            int ct = getDecoratedTop(child);
            int cr = getDecoratedRight(child);
            int cb = getDecoratedBottom(child);
            if (completelyVisible) return cl >= left && cr <= right && ct >= top && cb <= bottom;
            if (acceptEndPointInclusion) return cr >= left && cl <= right && cb >= top && ct <= bottom;
            return cr > left && cl < right && cb > top && ct < bottom;
        }

        public void requestLayout() {
            if (mRecyclerView != null) mRecyclerView.requestLayout();
        }

        public boolean isAttachedToWindow() {
            return mRecyclerView != null && mRecyclerView.isAttachedToWindow();
        }

        /** Keeps a view got from the recycler among the children (laid out in this pass). */
        public void addView(View child) {
            mRecyclerView.mRecycler.keep(child);
        }

        public void addView(View child, int index) {
            // The index is ignored in this stub, unlike AndroidX, which adds the child at that
            // index; here children are put in position order when a layout pass ends.
            addView(child);
        }

        /** Leaves the children out of this layout pass unless they are added again. */
        public void detachAndScrapAttachedViews(Recycler recycler) {
            // Unlike AndroidX, which detaches the children at once, this stub leaves them attached
            // until endLayout, so getChildCount and getChildAt still see them during the pass.
            recycler.scrapAll();
        }

        public void removeAndRecycleView(View child, Recycler recycler) {
            // Within a layout pass this stub only leaves the child out of the pass, and it stays a
            // child until endLayout; AndroidX removes it at once.
            recycler.drop(child);
        }

        public int getChildCount() {
            return mRecyclerView != null ? mRecyclerView.getChildCount() : 0;
        }

        public View getChildAt(int index) {
            return mRecyclerView != null ? mRecyclerView.getChildAt(index) : null;
        }

        public int getItemCount() {
            Adapter a = mRecyclerView != null ? mRecyclerView.getAdapter() : null;
            return a != null ? a.getItemCount() : 0;
        }

        public int getPosition(View view) {
            return ((LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        }

        public View findViewByPosition(int position) {
            if (mRecyclerView == null) return null;
            ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(position);
            return holder != null ? holder.itemView : null;
        }

        public int getWidth() {
            return mRecyclerView != null ? mRecyclerView.getWidth() : 0;
        }

        public int getHeight() {
            return mRecyclerView != null ? mRecyclerView.getHeight() : 0;
        }

        public int getPaddingLeft() {
            return mRecyclerView != null ? mRecyclerView.getPaddingLeft() : 0;
        }

        public int getPaddingTop() {
            return mRecyclerView != null ? mRecyclerView.getPaddingTop() : 0;
        }

        public int getPaddingRight() {
            return mRecyclerView != null ? mRecyclerView.getPaddingRight() : 0;
        }

        public int getPaddingBottom() {
            return mRecyclerView != null ? mRecyclerView.getPaddingBottom() : 0;
        }

        public void measureChild(View child, int widthUsed, int heightUsed) {
            // This stub measures with margins here; AndroidX's measureChild leaves the child's
            // margins out of the space used.
            measureChildWithMargins(child, widthUsed, heightUsed);
        }

        /** Measures the child with its margins and the insets its item decorations give it. */
        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = mRecyclerView.getItemDecorInsetsForChild(child);
            widthUsed += insets.left + insets.right;
            heightUsed += insets.top + insets.bottom;
            int widthSpec = getChildMeasureSpec(mWidth, mWidthMode,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width, canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(mHeight, mHeightMode,
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        public static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            if (childDimension >= 0) return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
            if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                // This differs from AndroidX for a scrollable axis under an AT_MOST parent:
                // AndroidX gives a MATCH_PARENT child the parent's size with AT_MOST, while this
                // stub gives 0 with UNSPECIFIED.
                if (parentMode == MeasureSpec.UNSPECIFIED || (canScroll && parentMode != MeasureSpec.EXACTLY)) {
                    return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                }
                return MeasureSpec.makeMeasureSpec(size, parentMode);
            }
            if (canScroll || parentMode == MeasureSpec.UNSPECIFIED) return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
        }

        /** The size and mode children are measured against: the measure specs, then the laid out size. */
        void setMeasureSpecs(int widthSpec, int heightSpec) {
            mWidth = MeasureSpec.getSize(widthSpec);
            mWidthMode = MeasureSpec.getMode(widthSpec);
            mHeight = MeasureSpec.getSize(heightSpec);
            mHeightMode = MeasureSpec.getMode(heightSpec);
        }

        public int getDecoratedMeasuredWidth(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredWidth() + insets.left + insets.right;
        }

        public int getDecoratedMeasuredHeight(View child) {
            Rect insets = ((LayoutParams) child.getLayoutParams()).mDecorInsets;
            return child.getMeasuredHeight() + insets.top + insets.bottom;
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft() - ((LayoutParams) child.getLayoutParams()).mDecorInsets.left;
        }

        public int getDecoratedTop(View child) {
            return child.getTop() - ((LayoutParams) child.getLayoutParams()).mDecorInsets.top;
        }

        public int getDecoratedRight(View child) {
            return child.getRight() + ((LayoutParams) child.getLayoutParams()).mDecorInsets.right;
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom() + ((LayoutParams) child.getLayoutParams()).mDecorInsets.bottom;
        }

        /** Lays the child out in the given box, which holds its decoration insets and margins. */
        public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect insets = lp.mDecorInsets;
            child.layout(left + insets.left + lp.leftMargin, top + insets.top + lp.topMargin,
                    right - insets.right - lp.rightMargin, bottom - insets.bottom - lp.bottomMargin);
        }

    }

    /** Implemented by layout managers that can tell which way a position lies. */
    public interface SmoothScrollerVectorProvider {
        PointF computeScrollVectorForPosition(int targetPosition);
    }

    /**
     * Scrolls towards a target position: while the target is not laid out it asks onSeekTargetStep
     * for a step (or jumps there), then onTargetFound for the last move.
     */
    public abstract static class SmoothScroller {
        private int mTargetPosition = NO_POSITION;
        private RecyclerView mRecyclerView;
        private LayoutManager mLayoutManager;
        private boolean mRunning;
        private int mSteps;
        private final Action mAction = new Action(0, 0);
        final Runnable mStep = this::step;

        public void setTargetPosition(int targetPosition) {
            mTargetPosition = targetPosition;
        }

        public int getTargetPosition() {
            return mTargetPosition;
        }

        public LayoutManager getLayoutManager() {
            return mLayoutManager;
        }

        public boolean isRunning() {
            return mRunning;
        }

        public PointF computeScrollVectorForPosition(int targetPosition) {
            LayoutManager lm = getLayoutManager();
            return lm instanceof SmoothScrollerVectorProvider
                    ? ((SmoothScrollerVectorProvider) lm).computeScrollVectorForPosition(targetPosition) : null;
        }

        public View findViewByPosition(int position) {
            return mLayoutManager != null ? mLayoutManager.findViewByPosition(position) : null;
        }

        void start(RecyclerView recyclerView, LayoutManager layoutManager) {
            // No check of the target here; AndroidX throws IllegalArgumentException when the
            // target position is NO_POSITION, while this stub stops on its first step.
            mRecyclerView = recyclerView;
            mLayoutManager = layoutManager;
            mRunning = true;
            mSteps = 0;
            recyclerView.setScrollState(SCROLL_STATE_SETTLING);
            onStarting();
            onStart();
            recyclerView.post(mStep);
        }

        private void step() {
            if (!mRunning || mRecyclerView == null) return;
            State state = mRecyclerView.mState;
            View target = mTargetPosition == NO_POSITION ? null : findViewByPosition(mTargetPosition);
            mAction.reset();
            if (target != null) {
                onTargetFound(target, state, mAction);
                mAction.apply(mRecyclerView);
                stop();
                return;
            }
            // Always 0, 0 in this stub; AndroidX passes the distance scrolled since the last call.
            onSeekTargetStep(0, 0, state, mAction);
            boolean moved = mAction.apply(mRecyclerView);
            mSteps++;
            // The 20-step limit is this stub's own; AndroidX sets no step count.
            if (mTargetPosition == NO_POSITION || mSteps > 20) {
                stop();
            } else if (!moved) {
                mLayoutManager.scrollToPosition(mTargetPosition);
            } else if (!mRecyclerView.isLayoutRequested()) {
                mRecyclerView.post(mStep);
            }
        }

        public void cancel() {
            stop();
        }

        public final void stop() {
            if (!mRunning) return;
            // The target position, RecyclerView and layout manager are kept in this stub;
            // AndroidX's stop resets the target to NO_POSITION and forgets both.
            mRunning = false;
            onStop();
            if (mRecyclerView != null) {
                mRecyclerView.removeCallbacks(mStep);
                mRecyclerView.post(mRecyclerView.mSettle);
            }
            if (mLayoutManager != null && mLayoutManager.mSmoothScroller == this) mLayoutManager.mSmoothScroller = null;
        }

        void onStarting() {
        }

        protected abstract void onStart();

        protected abstract void onStop();

        protected abstract void onSeekTargetStep(int dx, int dy, State state, Action action);

        protected abstract void onTargetFound(View targetView, State state, Action action);

        public static class Action {
            public static final int UNDEFINED_DURATION = Integer.MIN_VALUE;
            private int mDx;
            private int mDy;
            private int mDuration;
            private Interpolator mInterpolator;

            public Action(int dx, int dy) {
                this(dx, dy, UNDEFINED_DURATION, null);
            }

            public Action(int dx, int dy, int duration) {
                this(dx, dy, duration, null);
            }

            public Action(int dx, int dy, int duration, Interpolator interpolator) {
                update(dx, dy, duration, interpolator);
            }

            public void update(int dx, int dy, int duration, Interpolator interpolator) {
                mDx = dx;
                mDy = dy;
                mDuration = duration;
                mInterpolator = interpolator;
            }

            void reset() {
                update(0, 0, UNDEFINED_DURATION, null);
            }

            boolean apply(RecyclerView recyclerView) {
                // Applies at once in this stub, ignoring the duration and interpolator; AndroidX
                // runs the scroll as an animation over them.
                if (mDx == 0 && mDy == 0) return false;
                return recyclerView.scrollByInternal(mDx, mDy);
            }

            public int getDx() {
                return mDx;
            }

            public int getDy() {
                return mDy;
            }

            public int getDuration() {
                return mDuration;
            }

            public Interpolator getInterpolator() {
                return mInterpolator;
            }

        }
    }
}
