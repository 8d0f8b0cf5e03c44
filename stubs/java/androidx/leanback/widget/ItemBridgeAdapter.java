// Stand-in for AndroidX Leanback (androidx.leanback.widget.ItemBridgeAdapter): a RecyclerView
// adapter over an ObjectAdapter; each item's presenter creates and binds its view, and the
// ObjectAdapter's changes reach the RecyclerView. Written from the callers.
package androidx.leanback.widget;

import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

public class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.ViewHolder> {

    /** Told of each holder's life, for the presenters that put listeners on item views. */
    public static class AdapterListener {
        public void onCreate(ViewHolder viewHolder) {
        }

        public void onBind(ViewHolder viewHolder) {
        }

        public void onUnbind(ViewHolder viewHolder) {
        }

        public void onAttachedToWindow(ViewHolder viewHolder) {
        }

        public void onDetachedFromWindow(ViewHolder viewHolder) {
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final Presenter presenter;
        final Presenter.ViewHolder holder;
        Object item;

        ViewHolder(Presenter presenter, Presenter.ViewHolder holder) {
            super(holder.view);
            this.presenter = presenter;
            this.holder = holder;
        }

        public final Presenter getPresenter() {
            return presenter;
        }

        public final Presenter.ViewHolder getViewHolder() {
            return holder;
        }

        public final Object getItem() {
            return item;
        }
    }

    private ObjectAdapter adapter;
    private final ArrayList<Presenter> presenters = new ArrayList<>();
    private AdapterListener adapterListener;

    private final ObjectAdapter.DataObserver observer = new ObjectAdapter.DataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }
    };

    public ItemBridgeAdapter() {
    }

    public ItemBridgeAdapter(ObjectAdapter adapter) {
        setAdapter(adapter);
    }

    /**
     * Leanback also sets hasStableIds to match the new ObjectAdapter's here; this stub leaves the
     * stable-id setting as it was.
     */
    public void setAdapter(ObjectAdapter adapter) {
        if (adapter == this.adapter) return;
        if (this.adapter != null) this.adapter.unregisterObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerObserver(observer);
        notifyDataSetChanged();
    }

    public void setAdapterListener(AdapterListener listener) {
        adapterListener = listener;
    }

    public void clear() {
        setAdapter(null);
    }

    @Override
    public int getItemCount() {
        return adapter == null ? 0 : adapter.size();
    }

    @Override
    public int getItemViewType(int position) {
        Presenter presenter = adapter.getPresenter(adapter.get(position));
        int type = presenters.indexOf(presenter);
        if (type < 0) {
            presenters.add(presenter);
            type = presenters.size() - 1;
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        return adapter.getId(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Leanback's adapter also runs protected hooks for subclasses (onCreate, onBind, onUnbind
        // and the attach and detach ones) beside the AdapterListener; this stub only tells the
        // listener.
        Presenter presenter = presenters.get(viewType);
        ViewHolder holder = new ViewHolder(presenter, presenter.onCreateViewHolder(parent));
        if (adapterListener != null) adapterListener.onCreate(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        holder.item = adapter.get(position);
        holder.presenter.onBindViewHolder(holder.holder, holder.item, payloads);
        if (adapterListener != null) adapterListener.onBind(holder);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.presenter.onUnbindViewHolder(holder.holder);
        if (adapterListener != null) adapterListener.onUnbind(holder);
        holder.item = null;
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder holder) {
        holder.presenter.onViewAttachedToWindow(holder.holder);
        if (adapterListener != null) adapterListener.onAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder holder) {
        holder.presenter.onViewDetachedFromWindow(holder.holder);
        if (adapterListener != null) adapterListener.onDetachedFromWindow(holder);
    }
}
