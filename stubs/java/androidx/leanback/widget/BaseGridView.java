// Stand-in for AndroidX Leanback (androidx.leanback.widget.BaseGridView): a RecyclerView that keeps
// one selected position, moves it with the D-pad (giving focus to the selected child), reports it
// to its listeners, and hands keys it does not use to an unhandled-key listener. Written from the
// callers (B1/w1: smooth selection). At its edges the D-pad may take focus out of the grid.
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;

public abstract class BaseGridView extends RecyclerView {

    public interface OnUnhandledKeyListener {
        boolean onUnhandledKey(KeyEvent event);
    }

    /** Work to run on the view holder at a position once it is laid out. */
    public interface ViewHolderTask {
        void run(RecyclerView.ViewHolder viewHolder);
    }

    private final boolean horizontal;
    private final GridLayoutManager layoutManager;
    private final ArrayList<OnChildViewHolderSelectedListener> selectedListeners = new ArrayList<>();
    private OnUnhandledKeyListener onUnhandledKeyListener;
    private int selectedPosition = 0;
    private RecyclerView.ViewHolder reportedHolder;
    private int reportedPosition = NO_POSITION;
    private ViewHolderTask pendingTask;
    private boolean focusPending;
    private int gravity;
    private int spacing;

    BaseGridView(Context context, AttributeSet attrs, int defStyle, boolean horizontal) {
        super(context, attrs, defStyle);
        this.horizontal = horizontal;
        layoutManager = new GridLayoutManager(context, 1, horizontal ? HORIZONTAL : VERTICAL, false);
        setLayoutManager(layoutManager);
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                int lanes = layoutManager.getSpanCount();
                if (spacing == 0 || parent.getChildAdapterPosition(view) < lanes) return;
                if (BaseGridView.this.horizontal) outRect.left = spacing;
                else outRect.top = spacing;
            }
        });
    }

    /** Keeps the selection on the same item when items are inserted or removed before it. */
    private final AdapterDataObserver selectionKeeper = new AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (positionStart <= selectedPosition && reportedPosition != NO_POSITION) selectedPosition += itemCount;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (positionStart + itemCount <= selectedPosition) selectedPosition -= itemCount;
            else if (positionStart <= selectedPosition) selectedPosition = positionStart;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (fromPosition == selectedPosition) selectedPosition = toPosition;
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        if (getAdapter() != null) getAdapter().unregisterAdapterDataObserver(selectionKeeper);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(selectionKeeper);
    }

    void setNumLanes(int lanes) {
        layoutManager.setSpanCount(Math.max(1, lanes));
    }

    int getNumLanes() {
        return layoutManager.getSpanCount();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    public void setItemSpacing(int spacing) {
        this.spacing = spacing;
        invalidateItemDecorations();
    }

    public void setOnUnhandledKeyListener(OnUnhandledKeyListener listener) {
        onUnhandledKeyListener = listener;
    }

    public void addOnChildViewHolderSelectedListener(OnChildViewHolderSelectedListener listener) {
        if (!selectedListeners.contains(listener)) selectedListeners.add(listener);
    }

    public int getSelectedPosition() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        return count == 0 ? NO_POSITION : Math.min(selectedPosition, count - 1);
    }

    public void setSelectedPosition(int position) {
        select(position, false, null);
    }

    public void setSelectedPositionSmooth(int position) {
        select(position, true, null);
    }

    public final void B1(int position) {
        setSelectedPositionSmooth(position);
    }

    public final void w1(int position) {
        setSelectedPositionSmooth(position);
    }

    public void setSelectedPosition(int position, ViewHolderTask task) {
        select(position, false, task);
    }

    private void select(int position, boolean smooth, ViewHolderTask task) {
        if (position < 0) return;
        selectedPosition = position;
        pendingTask = task;
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(position);
        if (holder == null) {
            if (smooth) smoothScrollToPosition(position);
            else scrollToPosition(position);
            focusPending = hasFocus();
            requestLayout();
            return;
        }
        if (hasFocus() && !holder.itemView.hasFocus()) holder.itemView.requestFocus();
        else requestChildRectangleOnScreen(holder.itemView,
                new Rect(0, 0, holder.itemView.getWidth(), holder.itemView.getHeight()), !smooth);
        reportSelection();
    }

    private void reportSelection() {
        int position = getSelectedPosition();
        RecyclerView.ViewHolder holder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
        if (position != NO_POSITION && holder == null) return;
        if (pendingTask != null && holder != null) {
            ViewHolderTask task = pendingTask;
            pendingTask = null;
            task.run(holder);
        }
        if (holder == reportedHolder && position == reportedPosition) return;
        reportedHolder = holder;
        reportedPosition = position;
        for (OnChildViewHolderSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onChildViewHolderSelected(this, holder, position, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        handFocusOn();
        reportSelection();
    }

    /** The selected child, once laid out or scrolled into view, takes the focus the grid holds for it. A child not in the window
     * yet may not take it (out of a window a view is in touch mode): the grid keeps it while it has it, and, holding it itself
     * once in the window, hands it on (posted: its parent attaches it mid-layout). */
    private void handFocusOn() {
        int position = getSelectedPosition();
        RecyclerView.ViewHolder holder = !focusPending || position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
        if (holder != null) focusPending = !holder.itemView.requestFocus() && hasFocus() && !isAttachedToWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (focusPending) post(() -> { focusPending = isFocused(); handFocusOn(); });
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        handFocusOn();
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        RecyclerView.ViewHolder holder = child.getParent() == this ? getChildViewHolder(child) : null;
        int position = holder == null ? NO_POSITION : holder.getAdapterPosition();
        // Recorded before the parents hear of it, as they may move the selection again.
        if (position != NO_POSITION) selectedPosition = position;
        super.requestChildFocus(child, focused);
        if (position != NO_POSITION) reportSelection();
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        int position = getSelectedPosition();
        RecyclerView.ViewHolder holder = position == NO_POSITION ? null : findViewHolderForAdapterPosition(position);
        if (holder != null) {
            if (holder.itemView.requestFocus(direction, previouslyFocusedRect)) return true;
        } else if (position != NO_POSITION) {
            // The selected child is not laid out yet: the grid scrolls to it and holds focus until it is.
            focusPending = true;
            scrollToPosition(position);
            return false;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /** Focus coming from outside the grid enters at its selected child, not at the child nearest the focus. */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        RecyclerView.ViewHolder holder = hasFocus() ? null : findViewHolderForAdapterPosition(getSelectedPosition());
        if (holder != null) holder.itemView.addFocusables(views, direction, focusableMode);
        else super.addFocusables(views, direction, focusableMode);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) return true;
        if (event.getAction() == KeyEvent.ACTION_DOWN && moveSelection(event.getKeyCode())) return true;
        if (onUnhandledKeyListener != null && onUnhandledKeyListener.onUnhandledKey(event)) return true;
        return event.getAction() == KeyEvent.ACTION_DOWN && leaveGrid(event.getKeyCode());
    }

    /**
     * At an edge, the outermost grid looks for the next focus outside it the way the window would
     * (through the parents' focusSearch), so D-pad keys can leave the grid. A row (a horizontal grid
     * inside another) keeps the focus at its far end: Right past its last item is taken.
     */
    private boolean leaveGrid(int keyCode) {
        for (android.view.ViewParent p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof BaseGridView) return horizontal && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = FOCUS_DOWN; break;
            default: return false;
        }
        View focused = findFocus();
        if (focused == null) return false;
        View next = focused.focusSearch(direction);
        return next != null && next != focused && next.requestFocus(direction);
    }

    private boolean moveSelection(int keyCode) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        int from = getSelectedPosition();
        if (from == NO_POSITION) return false;
        int lanes = getNumLanes();
        boolean across = horizontal
                ? keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
        boolean back = keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_UP;
        boolean forward = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
        if (!back && !forward) return false;
        int to;
        if (across) {
            if (lanes == 1) return false;
            if (back && from % lanes == 0) return false;
            if (forward && (from % lanes == lanes - 1)) return false;
            to = back ? from - 1 : from + 1;
        } else {
            to = back ? from - lanes : from + lanes;
        }
        // As leanback does, a move goes to the next item that can take the focus (a row of plain texts can't); with none, the key goes on.
        for (int step = to - from; to >= 0 && to < count; to += step) {
            RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(to);
            if (holder == null || holder.itemView.hasFocusable()) {
                select(to, true, null);
                return true;
            }
            if (across) break;
        }
        return false;
    }
}
