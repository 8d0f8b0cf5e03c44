package sportevent.preview.base;

import androidx.recyclerview.widget.RecyclerView;
import itembinders.PeltaVioItemBinder;
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview;

/**
 * One kind of row of a composite list: which items it takes and how it binds them into its holders.
 * It is the list widget's item delegate under those names.
 */
public abstract class BaseAdapterDelegate extends PeltaVioItemBinder<WidgetPreview, RecyclerView.ViewHolder, Object> {
    public abstract boolean accepts(WidgetPreview item);

    public abstract void bindViewHolder(WidgetPreview preview, RecyclerView.ViewHolder holder, int position);

    @Override
    public boolean canHandle(WidgetPreview item) {
        return accepts(item);
    }

    @Override
    public void bind(WidgetPreview item, RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(item, holder, position);
    }
}
