// Stand-in for AndroidX Leanback's listener of item clicks in a row, generic in the row type
// (androidx.leanback.widget, base of OnItemViewClickedListener), under the name its callers use;
// V0 is the click.
package androidx.leanback.widget;

public interface d_2<T> {
    void V0(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, T row);
}
