package sportevent.preview.base;

import androidx.recyclerview.widget.RecyclerView;
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview;

/** One kind of row of a composite list: which items it takes and how it binds them into its holders. */
public abstract class BaseAdapterDelegate {
    public abstract boolean accepts(WidgetPreview item);

    public abstract void bindViewHolder(WidgetPreview preview, RecyclerView.ViewHolder holder, int position);
}
