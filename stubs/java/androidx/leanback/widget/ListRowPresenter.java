// Stand-in for AndroidX Leanback (androidx.leanback.widget.ListRowPresenter): presents a ListRow as
// a horizontal grid of its adapter's items, reports the selected and clicked item to the row
// holder's listeners and passes keys the grid does not use to the row's key listener. Written from
// the callers (S: default list select effect; a0: shadow switch; h0: row height).
package androidx.leanback.widget;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stored only: nothing here reads shadowEnabled, while Leanback's presenter uses this switch to
 * decide whether the row's items cast shadows.
 */
public class ListRowPresenter extends RowPresenter {

    public static class ViewHolder extends RowPresenter.ViewHolder {
        final HorizontalGridView gridView;
        final ItemBridgeAdapter itemBridgeAdapter = new ItemBridgeAdapter();

        public ViewHolder(android.view.View rootView, HorizontalGridView gridView, ListRowPresenter p) {
            super(rootView);
            this.gridView = gridView;
        }

        public final HorizontalGridView getGridView() {
            return gridView;
        }

        public int getSelectedPosition() {
            return gridView.getSelectedPosition();
        }

    }

    /** Selects an item of a list row once the row's holder is there. */
    public static class SelectItemViewHolderTask extends Presenter.ViewHolderTask {
        private final int itemPosition;

        /**
         * This task always scrolls smoothly to the item; Leanback's task can also jump without
         * smooth scrolling and run an item task on the selected child, which this version lacks.
         */
        public SelectItemViewHolderTask(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        @Override
        public void run(Presenter.ViewHolder holder) {
            if (!(holder instanceof ListRowPresenter.ViewHolder)) return;
            ((ListRowPresenter.ViewHolder) holder).getGridView().setSelectedPositionSmooth(itemPosition);
        }
    }

    private boolean shadowEnabled = true;
    private int rowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public ListRowPresenter() {
        this(FocusHighlight.ZOOM_FACTOR_MEDIUM);
    }

    public ListRowPresenter(int focusZoomFactor) {
        this(focusZoomFactor, false);
    }

    /** Focus zoom and dimming are not drawn here. */
    public ListRowPresenter(int focusZoomFactor, boolean useFocusDimmer) {
    }

    public final void setShadowEnabled(boolean enabled) {
        shadowEnabled = enabled;
    }

    public final void a0(boolean enabled) {
        setShadowEnabled(enabled);
    }

    public void setRowHeight(int rowHeight) {
        this.rowHeight = rowHeight;
    }

    public final void h0(int rowHeight) {
        setRowHeight(rowHeight);
    }

    public boolean isUsingDefaultListSelectEffect() {
        return S();
    }

    public boolean S() {
        return true;
    }

    @Override
    protected RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
        // The bare grid is the whole row view here; Leanback inflates its own list row layout,
        // which holds the horizontal grid.
        HorizontalGridView grid = new HorizontalGridView(parent.getContext());
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        return new ViewHolder(grid, grid, this);
    }

    @Override
    public void p(RowPresenter.ViewHolder holder) {
        super.p(holder);
        final ViewHolder vh = (ViewHolder) holder;
        vh.gridView.setOnKeyListener(null);
        vh.gridView.setAdapter(vh.itemBridgeAdapter);
        vh.gridView.setOnUnhandledKeyListener(event ->
                vh.getOnKeyListener() != null && vh.getOnKeyListener().onKey(vh.view, event.getKeyCode(), event));
        vh.gridView.addOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                if (vh.isSelected()) dispatchItemSelected(vh, (ItemBridgeAdapter.ViewHolder) child);
            }
        });
        vh.itemBridgeAdapter.setAdapterListener(new ItemBridgeAdapter.AdapterListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onBind(ItemBridgeAdapter.ViewHolder ibvh) {
                if (vh.getOnItemViewClickedListener() == null) return;
                ibvh.getPresenter().setOnClickListener(ibvh.getViewHolder(), v -> {
                    d_2 listener = vh.getOnItemViewClickedListener();
                    if (listener != null) listener.V0(ibvh.getViewHolder(), ibvh.getItem(), vh, vh.getRow());
                });
            }
        });
    }

    private static void dispatchItemSelected(ViewHolder vh, ItemBridgeAdapter.ViewHolder ibvh) {
        if (vh.getOnItemViewSelectedListener() == null) return;
        vh.getOnItemViewSelectedListener().onItemSelected(ibvh == null ? null : ibvh.getViewHolder(),
                ibvh == null ? null : ibvh.getItem(), vh, vh.getRow());
    }

    /** A row that becomes selected reports its selected item. */
    @Override
    public void C(RowPresenter.ViewHolder holder, boolean selected) {
        super.C(holder, selected);
        if (!selected || !(holder instanceof ViewHolder)) return;
        ViewHolder vh = (ViewHolder) holder;
        int position = vh.gridView.getSelectedPosition();
        RecyclerView.ViewHolder child = position < 0 ? null : vh.gridView.findViewHolderForAdapterPosition(position);
        dispatchItemSelected(vh, (ItemBridgeAdapter.ViewHolder) child);
    }

    @Override
    public void u(RowPresenter.ViewHolder holder, Object item) {
        super.u(holder, item);
        ViewHolder vh = (ViewHolder) holder;
        if (!(item instanceof ListRow)) return;
        ListRow row = (ListRow) item;
        vh.itemBridgeAdapter.setAdapter(row.getAdapter());
        vh.gridView.setContentDescription(row.getContentDescription());
    }

    @Override
    public void A(RowPresenter.ViewHolder holder) {
        ((ViewHolder) holder).itemBridgeAdapter.clear();
        super.A(holder);
    }
}
