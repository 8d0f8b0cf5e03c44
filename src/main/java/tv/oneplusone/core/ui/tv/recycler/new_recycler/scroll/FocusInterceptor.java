/*
 * Hooks for a FocusAwareRecyclerView: key events with the focused child, a notice when a child is
 * selected, and focus-search requests with a direction. The key hook returns a boxed Boolean, so
 * it can return null as well as true or false.
 */
package tv.oneplusone.core.ui.tv.recycler.new_recycler.scroll;

import android.view.KeyEvent;
import android.view.View;

import app.ui.recycler.FocusAwareRecyclerView;

public interface FocusInterceptor {
    Boolean onInterceptKeyEvent(KeyEvent event, View focusedChild, FocusAwareRecyclerView parent);

    void onChildSelected(FocusAwareRecyclerView parent);

    boolean onInterceptFocusSearch(FocusAwareRecyclerView parent, View child, int direction, FocusAwareRecyclerView holder);
}
