// Stand-in for AndroidX Leanback (androidx.leanback.widget.OnItemViewSelectedListener): told when
// an item of a row is selected. Written from the callers.
package androidx.leanback.widget;

public interface OnItemViewSelectedListener {
    void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row);
}
