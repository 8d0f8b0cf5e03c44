// Stand-in for AndroidX Leanback (androidx.leanback.widget.DiffCallback): tells ArrayObjectAdapter
// which old and new items are the same. Written from the callers, who override either the long
// names or the short ones (a: same item, b: same contents); j_2 and g_2 callers use this class.
package androidx.leanback.widget;

import java.util.Objects;

public abstract class DiffCallback<Value> {
    public boolean areItemsTheSame(Value oldItem, Value newItem) {
        return a(oldItem, newItem);
    }

    public boolean areContentsTheSame(Value oldItem, Value newItem) {
        return b(oldItem, newItem);
    }

    public boolean a(Value oldItem, Value newItem) {
        return Objects.equals(oldItem, newItem);
    }

    public boolean b(Value oldItem, Value newItem) {
        return Objects.equals(oldItem, newItem);
    }

    public Object getChangePayload(Value oldItem, Value newItem) {
        return null;
    }
}
