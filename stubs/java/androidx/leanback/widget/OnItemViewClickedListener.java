// Stand-in for AndroidX Leanback (androidx.leanback.widget.OnItemViewClickedListener): told of a
// click on an item of a row. Written from the callers.
package androidx.leanback.widget;

public interface OnItemViewClickedListener extends d_2<Row> {
    void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row);

    @Override
    default void V0(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        onItemClicked(itemViewHolder, item, rowViewHolder, row);
    }
}
