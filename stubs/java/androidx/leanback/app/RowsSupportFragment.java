// Stand-in for AndroidX Leanback (androidx.leanback.app.RowsSupportFragment): shows the rows of its
// adapter in a vertical grid (held by a frame, the fragment's view, where screens add their own
// views beside the grid), each row through its RowPresenter; keeps rows expanded, marks the
// selected row, and reports selected and clicked items to its listeners. Written from the callers
// (m6/E6: set adapter, e6: adapter, i6: grid view, u6/v6: clicked/selected listener, h6/y6:
// get/set selected position).
package androidx.leanback.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.VerticalGridView;
import androidx.leanback.widget.d_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a VerticalGridView in a frame and feeds it rows through an ItemBridgeAdapter, whose
 * listener sets up each row holder. It tracks the selected row and marks it through its
 * RowPresenter. The selected position is kept while there is no grid view and is handed to the
 * grid when one is created.
 */
public class RowsSupportFragment extends Fragment {
    private ObjectAdapter adapter;
    private VerticalGridView verticalGridView;
    private final ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter();
    private OnItemViewSelectedListener onItemViewSelectedListener;
    private d_2<? super Row> onItemViewClickedListener;
    private ItemBridgeAdapter.ViewHolder selectedRow;
    private int selectedPosition = 0;
    private e_2 mainFragmentRowsAdapter;

    public RowsSupportFragment() {
        bridgeAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onCreate(ItemBridgeAdapter.ViewHolder holder) {
                // Every row is expanded here, whereas the Leanback class expands rows only while
                // setExpand is left true.
                if (holder.getPresenter() instanceof RowPresenter) {
                    ((RowPresenter) holder.getPresenter()).setRowViewExpanded(holder.getViewHolder(), true);
                }
            }

            @Override
            public void onBind(ItemBridgeAdapter.ViewHolder holder) {
                RowPresenter.ViewHolder row = rowHolder(holder);
                if (row == null) return;
                row.setOnItemViewSelectedListener(onItemViewSelectedListener);
                row.setOnItemViewClickedListener(onItemViewClickedListener);
                ((RowPresenter) holder.getPresenter()).setRowViewSelected(holder.getViewHolder(), holder == selectedRow);
            }

            @Override
            public void onUnbind(ItemBridgeAdapter.ViewHolder holder) {
                if (holder == selectedRow) selectedRow = null;
            }
        });
    }

    private static RowPresenter.ViewHolder rowHolder(ItemBridgeAdapter.ViewHolder holder) {
        if (holder == null || !(holder.getPresenter() instanceof RowPresenter)) return null;
        return ((RowPresenter) holder.getPresenter()).getRowViewHolder(holder.getViewHolder());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        verticalGridView = new VerticalGridView(inflater.getContext());
        verticalGridView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        verticalGridView.setAdapter(bridgeAdapter);
        verticalGridView.setSelectedPosition(selectedPosition);
        verticalGridView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                onRowSelected((ItemBridgeAdapter.ViewHolder) child, position);
            }
        });
        android.widget.FrameLayout frame = new android.widget.FrameLayout(inflater.getContext());
        frame.addView(verticalGridView);
        return frame;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        selectedRow = null;
        if (verticalGridView != null) verticalGridView.setAdapter(null);
        verticalGridView = null;
    }

    private void onRowSelected(ItemBridgeAdapter.ViewHolder holder, int position) {
        selectedPosition = position;
        if (holder == selectedRow) return;
        if (selectedRow != null && rowHolder(selectedRow) != null) {
            ((RowPresenter) selectedRow.getPresenter()).setRowViewSelected(selectedRow.getViewHolder(), false);
        }
        selectedRow = holder;
        RowPresenter.ViewHolder row = rowHolder(holder);
        if (row != null) {
            ((RowPresenter) holder.getPresenter()).setRowViewSelected(holder.getViewHolder(), true);
        } else if (holder != null && onItemViewSelectedListener != null) {
            onItemViewSelectedListener.onItemSelected(null, holder.getItem(), null, null);
        }
    }

    public void setAdapter(ObjectAdapter adapter) {
        this.adapter = adapter;
        bridgeAdapter.setAdapter(adapter);
    }

    public final void m6(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    public final void E6(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    public final ObjectAdapter getAdapter() {
        return adapter;
    }

    public final ObjectAdapter e6() {
        return adapter;
    }

    public VerticalGridView getVerticalGridView() {
        return verticalGridView;
    }

    public final VerticalGridView i6() {
        return getVerticalGridView();
    }

    public void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        onItemViewSelectedListener = listener;
        refreshRowListeners();
    }

    public final void v6(OnItemViewSelectedListener listener) {
        setOnItemViewSelectedListener(listener);
    }

    public void setOnItemViewClickedListener(d_2<? super Row> listener) {
        onItemViewClickedListener = listener;
        refreshRowListeners();
    }

    public final void u6(d_2<? super Row> listener) {
        setOnItemViewClickedListener(listener);
    }

    public d_2<? super Row> getOnItemViewClickedListener() {
        return onItemViewClickedListener;
    }

    private void refreshRowListeners() {
        if (verticalGridView == null) return;
        for (int i = 0; i < verticalGridView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = verticalGridView.getChildViewHolder(verticalGridView.getChildAt(i));
            RowPresenter.ViewHolder row = rowHolder((ItemBridgeAdapter.ViewHolder) holder);
            if (row == null) continue;
            row.setOnItemViewSelectedListener(onItemViewSelectedListener);
            row.setOnItemViewClickedListener(onItemViewClickedListener);
        }
    }

    public int getSelectedPosition() {
        return verticalGridView != null ? verticalGridView.getSelectedPosition() : selectedPosition;
    }

    public final int h6() {
        return getSelectedPosition();
    }

    public void setSelectedPosition(int position, boolean smooth, final Presenter.ViewHolderTask rowHolderTask) {
        selectedPosition = position;
        if (verticalGridView == null) return;
        if (rowHolderTask == null) {
            if (smooth) verticalGridView.setSelectedPositionSmooth(position);
            else verticalGridView.setSelectedPosition(position);
            return;
        }
        verticalGridView.setSelectedPosition(position, holder -> {
            RowPresenter.ViewHolder row = rowHolder((ItemBridgeAdapter.ViewHolder) holder);
            if (row != null) rowHolderTask.run(row);
        });
    }

    public final void y6(int position, boolean smooth, Presenter.ViewHolderTask rowHolderTask) {
        setSelectedPosition(position, smooth, rowHolderTask);
    }

    public RowPresenter.ViewHolder getRowViewHolder(int position) {
        if (verticalGridView == null) return null;
        return rowHolder((ItemBridgeAdapter.ViewHolder) verticalGridView.findViewHolderForAdapterPosition(position));
    }

    public e_2 getMainFragmentRowsAdapter() {
        // e_2 only keeps the fragment, while the Leanback fragment hands back a
        // MainFragmentRowsAdapter that lets a browse screen set its adapter, listeners and
        // selection.
        if (mainFragmentRowsAdapter == null) mainFragmentRowsAdapter = new e_2(this);
        return mainFragmentRowsAdapter;
    }
}
