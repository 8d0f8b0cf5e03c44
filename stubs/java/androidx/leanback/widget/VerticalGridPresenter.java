// Stand-in for AndroidX Leanback (androidx.leanback.widget.VerticalGridPresenter): presents an
// ObjectAdapter as a vertical grid with a number of columns and reports the selected and clicked
// item. Written from the callers; n0_2 callers use it (v: columns, y: shadow).
package androidx.leanback.widget;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalGridPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        final VerticalGridView gridView;
        final ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter();

        public ViewHolder(VerticalGridView view) {
            super(view);
            gridView = view;
        }

        public VerticalGridView getGridView() {
            return gridView;
        }
    }

    private int numColumns = -1;
    /**
     * Stored only: nothing here reads shadowEnabled, while Leanback's grid presenter uses it to
     * decide whether items cast shadows.
     */
    private boolean shadowEnabled = true;
    private OnItemViewSelectedListener onItemViewSelectedListener;
    private OnItemViewClickedListener onItemViewClickedListener;

    public VerticalGridPresenter() {
        this(FocusHighlight.ZOOM_FACTOR_LARGE);
    }

    public VerticalGridPresenter(int focusZoomFactor) {
        this(focusZoomFactor, true);
    }

    /** Focus zoom and dimming are not drawn here. */
    public VerticalGridPresenter(int focusZoomFactor, boolean useFocusDimmer) {
    }

    public void setNumberOfColumns(int numColumns) {
        if (numColumns < 0) throw new IllegalArgumentException("Invalid number of columns");
        this.numColumns = numColumns;
    }

    public final void v(int numColumns) {
        setNumberOfColumns(numColumns);
    }

    public int getNumberOfColumns() {
        return numColumns;
    }

    public final void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
    }

    public final void y(boolean enabled) {
        setShadowEnabled(enabled);
    }

    public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
        onItemViewSelectedListener = listener;
    }

    public final void setOnItemViewClickedListener(OnItemViewClickedListener listener) {
        onItemViewClickedListener = listener;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The bare grid is the whole view here; Leanback inflates its own vertical grid layout
        // around the grid view.
        VerticalGridView grid = new VerticalGridView(parent.getContext());
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (numColumns == -1) throw new IllegalStateException("Number of columns must be set");
        grid.setNumColumns(numColumns);
        ViewHolder vh = new ViewHolder(grid);
        grid.setAdapter(vh.itemBridgeAdapter);
        grid.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                ItemBridgeAdapter.ViewHolder ibvh = (ItemBridgeAdapter.ViewHolder) child;
                if (onItemViewSelectedListener != null) {
                    onItemViewSelectedListener.onItemSelected(ibvh == null ? null : ibvh.getViewHolder(),
                            ibvh == null ? null : ibvh.getItem(), null, null);
                }
            }
        });
        vh.itemBridgeAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            public void onBind(ItemBridgeAdapter.ViewHolder ibvh) {
                if (onItemViewClickedListener == null) return;
                ibvh.getPresenter().setOnClickListener(ibvh.getViewHolder(), v -> {
                    if (onItemViewClickedListener != null) {
                        onItemViewClickedListener.onItemClicked(ibvh.getViewHolder(), ibvh.getItem(), null, null);
                    }
                });
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        ((ViewHolder) viewHolder).itemBridgeAdapter.setAdapter((ObjectAdapter) item);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ((ViewHolder) viewHolder).itemBridgeAdapter.clear();
    }
}
