// Stand-in for AndroidX Leanback (androidx.leanback.widget.GuidedActionsStylist): builds the list of
// a guided step's actions, a vertical grid with one focusable, clickable view per action. Written
// from the callers.
package androidx.leanback.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;

public class GuidedActionsStylist {

    /** Told when an action's view is clicked. */
    public interface ActionClickListener {
        void onGuidedActionClicked(GuidedAction action);
    }

    private VerticalGridView actionsGridView;
    private ActionClickListener listener;

    private final Presenter actionPresenter = new Presenter() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            view.setFocusable(true);
            view.setClickable(true);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            GuidedAction action = (GuidedAction) item;
            ((TextView) viewHolder.view).setText(action.getTitle());
            viewHolder.view.setOnClickListener(v -> {
                if (listener != null) listener.onGuidedActionClicked(action);
            });
        }

        @Override
        public void onUnbindViewHolder(ViewHolder viewHolder) {
            viewHolder.view.setOnClickListener(null);
        }
    };

    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        actionsGridView = new VerticalGridView(inflater.getContext());
        actionsGridView.setNumColumns(1);
        return actionsGridView;
    }

    /** Shows the actions in the grid this stylist made, if it is in use. */
    public void setActions(List<GuidedAction> actions, ActionClickListener listener) {
        this.listener = listener;
        if (actionsGridView == null) return;
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(actionPresenter);
        adapter.addAll(0, actions);
        actionsGridView.setAdapter(new ItemBridgeAdapter(adapter));
    }

    public VerticalGridView getActionsGridView() {
        return actionsGridView;
    }
}
