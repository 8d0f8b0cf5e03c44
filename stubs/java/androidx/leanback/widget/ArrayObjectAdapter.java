// Stand-in for AndroidX Leanback (androidx.leanback.widget.ArrayObjectAdapter): an ObjectAdapter
// over a list; each change tells the observers what moved. Written from the callers; b_2 and c_2
// callers use it under short names (a get, n/o size, r/s add, t clear, u indexOf, v/w range
// changed, x remove, z replace, A setItems).
package androidx.leanback.widget;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the items in an ArrayList and reports each change to observers with the matching insert,
 * remove, move or change range, as the Leanback class does.
 */
public class ArrayObjectAdapter extends ObjectAdapter {
    private final ArrayList<Object> items = new ArrayList<>();

    public ArrayObjectAdapter() {
    }

    public ArrayObjectAdapter(PresenterSelector presenterSelector) {
        super(presenterSelector);
    }

    public ArrayObjectAdapter(Presenter presenter) {
        super(presenter);
    }

    @Override
    public int size() {
        return o();
    }

    public int o() {
        return items.size();
    }

    @Override
    public Object get(int position) {
        return items.get(position);
    }

    public final Object a(int position) {
        return get(position);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public final int u(Object item) {
        return indexOf(item);
    }

    public void add(Object item) {
        add(items.size(), item);
    }

    public final void r(Object item) {
        add(item);
    }

    public final void s(Object item) {
        add(item);
    }

    public void add(int index, Object item) {
        items.add(index, item);
        notifyItemRangeInserted(index, 1);
    }

    public void addAll(int index, Collection<?> newItems) {
        if (newItems.isEmpty()) return;
        items.addAll(index, newItems);
        notifyItemRangeInserted(index, newItems.size());
    }

    public boolean remove(Object item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            notifyItemRangeRemoved(index, 1);
        }
        return index >= 0;
    }

    public final boolean x(Object item) {
        return remove(item);
    }

    public int removeItems(int position, int count) {
        int removed = Math.min(count, items.size() - position);
        if (removed <= 0) return 0;
        items.subList(position, position + removed).clear();
        notifyItemRangeRemoved(position, removed);
        return removed;
    }

    public void move(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) return;
        items.add(toPosition, items.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    public void replace(int position, Object item) {
        items.set(position, item);
        notifyItemRangeChanged(position, 1);
    }

    public final void z(int position, Object item) {
        replace(position, item);
    }

    public void clear() {
        int size = items.size();
        if (size == 0) return;
        items.clear();
        notifyItemRangeRemoved(0, size);
    }

    public final void t() {
        clear();
    }

    public void notifyArrayItemRangeChanged(int positionStart, int itemCount) {
        notifyItemRangeChanged(positionStart, itemCount);
    }

    public final void v(int positionStart, int itemCount) {
        notifyArrayItemRangeChanged(positionStart, itemCount);
    }

    public final void w(int positionStart, int itemCount) {
        notifyArrayItemRangeChanged(positionStart, itemCount);
    }

    @SuppressWarnings("unchecked")
    public <E> List<E> unmodifiableList() {
        return Collections.unmodifiableList((List<E>) items);
    }

    /**
     * Replaces the items. With a callback, items kept at the start and end are matched and only
     * the changed middle is reported removed and inserted; without one every observer hears of a
     * full change.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setItems(List itemList, DiffCallback callback) {
        List<Object> next = itemList == null ? new ArrayList<>() : new ArrayList<Object>(itemList);
        if (callback == null) {
            items.clear();
            items.addAll(next);
            notifyChanged();
            return;
        }
        // Leanback diffs the lists with DiffUtil, but this stub matches only the common head and
        // tail, so a rotation reports the whole list. For example, old A B C to new C A B finds
        // head 0 and tail 0, giving 3 removed and 3 inserted at 0, where DiffUtil would report a
        // move.
        ArrayList<Object> old = new ArrayList<>(items);
        int head = 0;
        while (head < old.size() && head < next.size() && callback.areItemsTheSame(old.get(head), next.get(head))) head++;
        int tail = 0;
        while (tail < old.size() - head && tail < next.size() - head
                && callback.areItemsTheSame(old.get(old.size() - 1 - tail), next.get(next.size() - 1 - tail))) tail++;
        items.clear();
        items.addAll(next);
        for (int i = 0; i < head; i++) {
            if (!callback.areContentsTheSame(old.get(i), next.get(i))) notifyItemRangeChanged(i, 1);
        }
        int removed = old.size() - head - tail;
        int inserted = next.size() - head - tail;
        if (removed > 0) notifyItemRangeRemoved(head, removed);
        if (inserted > 0) notifyItemRangeInserted(head, inserted);
        for (int i = 0; i < tail; i++) {
            int o = old.size() - 1 - i, n = next.size() - 1 - i;
            if (!callback.areContentsTheSame(old.get(o), next.get(n))) notifyItemRangeChanged(n, 1);
        }
    }

    public final void A(List<?> itemList, DiffCallback<?> callback) {
        setItems(itemList, callback);
    }
}
