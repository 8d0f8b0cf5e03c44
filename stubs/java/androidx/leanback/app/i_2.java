// Stand-in for AndroidX Leanback's vertical grid fragment (androidx.leanback.app), under the name its
// callers use: its grid presenter shows the adapter's items in columns under a title, reports
// selected and clicked items, and it has a progress bar manager (progressHelper).
package androidx.leanback.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.VerticalGridPresenter;

/**
 * Builds a frame holding a title above the grid presenter's view. It binds the adapter only when
 * both a view holder and an adapter exist, and points the progress bar manager at the frame.
 */
public class i_2 extends Fragment {
    private final ProgressBarManager progressBarManager = new ProgressBarManager();
    private VerticalGridPresenter gridPresenter;
    private VerticalGridPresenter.ViewHolder gridViewHolder;
    private ObjectAdapter adapter;
    private OnItemViewSelectedListener onItemViewSelectedListener;
    private OnItemViewClickedListener onItemViewClickedListener;
    private CharSequence groupName;
    private TextView titleView;

    public void setGridPresenter(VerticalGridPresenter presenter) {
        if (presenter == null) throw new IllegalArgumentException("Grid presenter may not be null");
        gridPresenter = presenter;
        gridPresenter.setOnItemViewSelectedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (onItemViewSelectedListener != null) {
                onItemViewSelectedListener.onItemSelected(itemViewHolder, item, rowViewHolder, row);
            }
        });
        gridPresenter.setOnItemViewClickedListener((itemViewHolder, item, rowViewHolder, row) -> {
            if (onItemViewClickedListener != null) {
                onItemViewClickedListener.onItemClicked(itemViewHolder, item, rowViewHolder, row);
            }
        });
    }

    public VerticalGridPresenter getGridPresenter() {
        return gridPresenter;
    }

    public void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        if (gridViewHolder != null) gridPresenter.onBindViewHolder(gridViewHolder, adapter);
    }

    public ObjectAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        onItemViewSelectedListener = listener;
    }

    public void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        onItemViewClickedListener = listener;
    }

    public OnItemViewClickedListener getOnItemViewClickedListener() {
        return onItemViewClickedListener;
    }

    public void setGroupName(CharSequence name) {
        groupName = name;
        if (titleView != null) titleView.setText(name);
    }

    public ProgressBarManager progressHelper() {
        return progressBarManager;
    }

    /**
     * Does nothing in this stub, whereas the Leanback grid fragment runs its entrance transition
     * through this call and startEntranceTransition.
     */
    public void prepareEntranceTransition() {
    }

    public void startEntranceTransition() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(inflater.getContext());
        titleView.setText(groupName);
        column.addView(titleView);
        if (gridPresenter != null) {
            gridViewHolder = gridPresenter.onCreateViewHolder(column);
            column.addView(gridViewHolder.view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            if (adapter != null) gridPresenter.onBindViewHolder(gridViewHolder, adapter);
        }
        root.addView(column);
        progressBarManager.setRootView(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (gridViewHolder != null) gridPresenter.onUnbindViewHolder(gridViewHolder);
        gridViewHolder = null;
        titleView = null;
    }
}
