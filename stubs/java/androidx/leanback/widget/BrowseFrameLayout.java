// Stand-in for AndroidX Leanback (androidx.leanback.widget.BrowseFrameLayout): a frame whose focus
// search and child focus can be taken over by listeners. Written from the callers.
package androidx.leanback.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public class BrowseFrameLayout extends FrameLayout {

    public interface OnFocusSearchListener {
        View onFocusSearch(View focused, int direction);
    }

    public interface OnChildFocusListener {
        boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect);

        void onRequestChildFocus(View child, View focused);
    }

    private OnFocusSearchListener onFocusSearchListener;
    private OnChildFocusListener onChildFocusListener;
    private View.OnKeyListener onDispatchKeyListener;

    public BrowseFrameLayout(Context context) {
        this(context, null);
    }

    public BrowseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrowseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        onFocusSearchListener = listener;
    }

    public OnFocusSearchListener getOnFocusSearchListener() {
        return onFocusSearchListener;
    }

    public void setOnChildFocusListener(OnChildFocusListener listener) {
        onChildFocusListener = listener;
    }

    public OnChildFocusListener getOnChildFocusListener() {
        return onChildFocusListener;
    }

    public void setOnDispatchKeyListener(View.OnKeyListener listener) {
        onDispatchKeyListener = listener;
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        if (onChildFocusListener != null
                && onChildFocusListener.onRequestFocusInDescendants(direction, previouslyFocusedRect)) {
            return true;
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (onFocusSearchListener != null) {
            View view = onFocusSearchListener.onFocusSearch(focused, direction);
            if (view != null) return view;
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (onChildFocusListener != null) onChildFocusListener.onRequestChildFocus(child, focused);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = super.dispatchKeyEvent(event);
        if (!handled && onDispatchKeyListener != null) {
            return onDispatchKeyListener.onKey(getRootView(), event.getKeyCode(), event);
        }
        return handled;
    }
}
