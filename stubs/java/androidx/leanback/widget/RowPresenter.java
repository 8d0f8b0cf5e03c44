// Stand-in for AndroidX Leanback (androidx.leanback.widget.RowPresenter): presents one row, with
// its header above it when there is a header presenter, and tracks the row's selection and
// expansion. Written from the callers; Y_2 callers use it. Callers override the long or the short
// names: x/B expanded, y/C selected, p initialize, u bind, A unbind, z select level, C header
// presenter, F select effect; on the view holder h/i give the row object and c the header's view
// holder.
package androidx.leanback.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class RowPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        Row row;
        Object rowObject;
        RowHeaderPresenter.ViewHolder headerViewHolder;
        boolean selected;
        View.OnKeyListener onKeyListener;
        OnItemViewSelectedListener onItemViewSelectedListener;
        d_2 onItemViewClickedListener;

        public ViewHolder(View view) {
            super(view);
        }

        public final Row getRow() {
            return row;
        }

        public final Object getRowObject() {
            return rowObject;
        }

        public final Object h() {
            return rowObject;
        }

        public final Object i() {
            return rowObject;
        }

        public final RowHeaderPresenter.ViewHolder getHeaderViewHolder() {
            return headerViewHolder;
        }

        public final RowHeaderPresenter.ViewHolder c() {
            return headerViewHolder;
        }

        public final boolean isSelected() {
            return selected;
        }

        public void setOnKeyListener(View.OnKeyListener listener) {
            onKeyListener = listener;
        }

        public View.OnKeyListener getOnKeyListener() {
            return onKeyListener;
        }

        public final void setOnItemViewSelectedListener(OnItemViewSelectedListener listener) {
            onItemViewSelectedListener = listener;
        }

        public final OnItemViewSelectedListener getOnItemViewSelectedListener() {
            return onItemViewSelectedListener;
        }

        public final void setOnItemViewClickedListener(d_2 listener) {
            onItemViewClickedListener = listener;
        }

        public final d_2 getOnItemViewClickedListener() {
            return onItemViewClickedListener;
        }
    }

    /** The holder of a row shown under its header: a vertical layout holding both views. */
    static final class ContainerViewHolder extends Presenter.ViewHolder {
        final ViewHolder rowViewHolder;

        ContainerViewHolder(LinearLayout container, ViewHolder rowViewHolder) {
            super(container);
            this.rowViewHolder = rowViewHolder;
        }
    }

    private RowHeaderPresenter headerPresenter = new RowHeaderPresenter();
    private boolean selectEffectEnabled = true;

    public final void setHeaderPresenter(RowHeaderPresenter headerPresenter) {
        this.headerPresenter = headerPresenter;
    }

    public final void C(RowHeaderPresenter headerPresenter) {
        setHeaderPresenter(headerPresenter);
    }

    public final RowHeaderPresenter getHeaderPresenter() {
        return headerPresenter;
    }

    /**
     * Stored only: no code here reads selectEffectEnabled, while Leanback uses it to decide
     * whether the row is dimmed by its select level.
     */
    public final void setSelectEffectEnabled(boolean enabled) {
        selectEffectEnabled = enabled;
    }

    public final boolean getSelectEffectEnabled() {
        return selectEffectEnabled;
    }

    public final void F(boolean enabled) {
        setSelectEffectEnabled(enabled);
    }

    public boolean isUsingDefaultSelectEffect() {
        return true;
    }

    public final ViewHolder getRowViewHolder(Presenter.ViewHolder holder) {
        return holder instanceof ContainerViewHolder ? ((ContainerViewHolder) holder).rowViewHolder : (ViewHolder) holder;
    }

    protected abstract ViewHolder createRowViewHolder(ViewGroup parent);

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder vh = createRowViewHolder(parent);
        Presenter.ViewHolder result = vh;
        if (headerPresenter != null) {
            LinearLayout container = new LinearLayout(parent.getContext());
            container.setOrientation(LinearLayout.VERTICAL);
            vh.headerViewHolder = (RowHeaderPresenter.ViewHolder) headerPresenter.onCreateViewHolder(container);
            container.addView(vh.headerViewHolder.view);
            container.addView(vh.view);
            result = new ContainerViewHolder(container, vh);
        }
        initializeRowViewHolder(vh);
        return result;
    }

    protected void initializeRowViewHolder(ViewHolder vh) {
        p(vh);
    }

    public void p(ViewHolder vh) {
        vh.view.setOnKeyListener((v, keyCode, event) ->
                vh.onKeyListener != null && vh.onKeyListener.onKey(v, keyCode, event));
    }

    @Override
    public final void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        onBindRowViewHolder(getRowViewHolder(viewHolder), item);
    }

    protected void onBindRowViewHolder(ViewHolder vh, Object item) {
        u(vh, item);
    }

    public void u(ViewHolder vh, Object item) {
        vh.rowObject = item;
        vh.row = item instanceof Row ? (Row) item : null;
        if (vh.headerViewHolder != null && headerPresenter != null) {
            headerPresenter.onBindViewHolder(vh.headerViewHolder, item);
        }
    }

    @Override
    public final void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        onUnbindRowViewHolder(getRowViewHolder(viewHolder));
    }

    protected void onUnbindRowViewHolder(ViewHolder vh) {
        A(vh);
    }

    public void A(ViewHolder vh) {
        if (vh.headerViewHolder != null && headerPresenter != null) {
            headerPresenter.onUnbindViewHolder(vh.headerViewHolder);
        }
        vh.row = null;
        vh.rowObject = null;
    }

    public final void setRowViewSelected(Presenter.ViewHolder holder, boolean selected) {
        ViewHolder vh = getRowViewHolder(holder);
        vh.selected = selected;
        onRowViewSelected(vh, selected);
    }

    protected void onRowViewSelected(ViewHolder vh, boolean selected) {
        y(vh, selected);
    }

    public void y(ViewHolder vh, boolean selected) {
        C(vh, selected);
    }

    public void C(ViewHolder vh, boolean selected) {
        if (vh != null) onSelectLevelChanged(vh);
    }

    public final void setRowViewExpanded(Presenter.ViewHolder holder, boolean expanded) {
        onRowViewExpanded(getRowViewHolder(holder), expanded);
    }

    protected void onRowViewExpanded(ViewHolder vh, boolean expanded) {
        x(vh, expanded);
    }

    public void x(ViewHolder vh, boolean expanded) {
        B(vh, expanded);
    }

    /**
     * Does nothing here; Leanback's default shows or hides the header view as the row expands or
     * collapses.
     */
    public void B(ViewHolder vh, boolean expanded) {
    }

    protected void onSelectLevelChanged(ViewHolder vh) {
        z(vh);
    }

    /**
     * Empty here, so selection never dims anything; Leanback's default applies the select-level
     * dimming to the row and its header when the select effect is on.
     */
    public void z(ViewHolder vh) {
    }
}
