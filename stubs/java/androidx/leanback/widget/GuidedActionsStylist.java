// Stand-in for AndroidX Leanback (androidx.leanback.widget.GuidedActionsStylist): builds the list
// of a guided step's actions, one focusable, clickable view each. Written from the callers.
package androidx.leanback.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.List;

public class GuidedActionsStylist {

    /** Told when an action's view is clicked. */
    public interface ActionClickListener {
        void onGuidedActionClicked(GuidedAction action);
    }

    private LinearLayout actionsList;

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        actionsList = new LinearLayout(inflater.getContext());
        actionsList.setOrientation(LinearLayout.VERTICAL);
        return actionsList;
    }

    /** Shows the actions in the list this stylist made, if it is in use. */
    public void setActions(List<GuidedAction> actions, ActionClickListener listener) {
        if (actionsList == null) return;
        actionsList.removeAllViews();
        for (GuidedAction action : actions) {
            TextView view = new TextView(actionsList.getContext());
            view.setText(action.getTitle());
            view.setFocusable(true);
            view.setClickable(true);
            view.setOnClickListener(v -> listener.onGuidedActionClicked(action));
            actionsList.addView(view);
        }
    }

    public ViewGroup getActionsList() {
        return actionsList;
    }
}
