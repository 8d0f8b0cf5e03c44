// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.ListAdapter): an adapter over
// the current list of an AsyncListDiffer, notified of the differences each submitted list makes.
package androidx.recyclerview.widget;

import java.util.List;

public abstract class ListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    final AsyncListDiffer<T> mDiffer;

    protected ListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        this(new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    protected ListAdapter(AsyncDifferConfig<T> config) {
        mDiffer = new AsyncListDiffer<>(new AdapterListUpdateCallback(this), config);
        mDiffer.addListListener(this::onCurrentListChanged);
    }

    public void submitList(List<T> list) {
        mDiffer.submitList(list);
    }

    public void submitList(List<T> list, Runnable commitCallback) {
        mDiffer.submitList(list, commitCallback);
    }

    protected T getItem(int position) {
        return mDiffer.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return mDiffer.getCurrentList().size();
    }

    public List<T> getCurrentList() {
        return mDiffer.getCurrentList();
    }

    public void onCurrentListChanged(List<T> previousList, List<T> currentList) {
    }
}
