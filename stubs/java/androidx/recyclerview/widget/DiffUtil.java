// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.DiffUtil): works out the
// inserts, removals and changes that turn an old list into a new one (longest common
// subsequence of the items the callback calls the same; a changed item keeps its place) and
// hands them to a ListUpdateCallback or an adapter.
package androidx.recyclerview.widget;

import java.util.ArrayList;
import java.util.List;

public final class DiffUtil {
    private static final long MAX_CELLS = 4_000_000L;

    private DiffUtil() {
    }

    public static DiffResult calculateDiff(Callback cb) {
        return calculateDiff(cb, true);
    }

    /**
     * detectMoves is ignored and onMoved is never reported: when detectMoves is true, AndroidX
     * reports a moved item with onMoved, while this stub reports a removal and an insertion.
     */
    public static DiffResult calculateDiff(Callback cb, boolean detectMoves) {
        int oldSize = cb.getOldListSize();
        int newSize = cb.getNewListSize();
        int prefix = 0;
        while (prefix < oldSize && prefix < newSize && cb.areItemsTheSame(prefix, prefix)) prefix++;
        int suffix = 0;
        while (suffix < oldSize - prefix && suffix < newSize - prefix
                && cb.areItemsTheSame(oldSize - 1 - suffix, newSize - 1 - suffix)) suffix++;
        int n = oldSize - prefix - suffix;
        int m = newSize - prefix - suffix;
        // matches[i] = the new index the old index i stays as, or -1.
        int[] matches = new int[oldSize];
        java.util.Arrays.fill(matches, -1);
        for (int i = 0; i < prefix; i++) matches[i] = i;
        for (int k = 0; k < suffix; k++) matches[oldSize - 1 - k] = newSize - 1 - k;
        // Above MAX_CELLS comparisons no middle item is matched, so all of them are reported
        // removed and reinserted; AndroidX DiffUtil has no such limit and still matches them.
        if (n > 0 && m > 0 && (long) n * m <= MAX_CELLS) {
            int[][] lcs = new int[n + 1][m + 1];
            for (int i = n - 1; i >= 0; i--) {
                for (int j = m - 1; j >= 0; j--) {
                    lcs[i][j] = cb.areItemsTheSame(prefix + i, prefix + j) ? lcs[i + 1][j + 1] + 1
                            : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
                }
            }
            int i = 0;
            int j = 0;
            while (i < n && j < m) {
                if (lcs[i][j] == lcs[i + 1][j + 1] + 1 && cb.areItemsTheSame(prefix + i, prefix + j)) {
                    matches[prefix + i] = prefix + j;
                    i++;
                    j++;
                } else if (lcs[i + 1][j] >= lcs[i][j + 1]) {
                    i++;
                } else {
                    j++;
                }
            }
        }
        return new DiffResult(cb, matches, newSize);
    }

    public abstract static class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return null;
        }
    }

    public abstract static class ItemCallback<T> {
        public abstract boolean areItemsTheSame(T oldItem, T newItem);

        public abstract boolean areContentsTheSame(T oldItem, T newItem);

        public Object getChangePayload(T oldItem, T newItem) {
            return null;
        }
    }

    public static class DiffResult {
        public static final int NO_POSITION = -1;
        private final Callback mCallback;
        private final int[] mOldToNew;
        private final int[] mNewToOld;

        DiffResult(Callback callback, int[] oldToNew, int newSize) {
            mCallback = callback;
            mOldToNew = oldToNew;
            mNewToOld = new int[newSize];
            java.util.Arrays.fill(mNewToOld, NO_POSITION);
            for (int i = 0; i < oldToNew.length; i++) if (oldToNew[i] >= 0) mNewToOld[oldToNew[i]] = i;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            dispatchUpdatesTo(new AdapterListUpdateCallback(adapter));
        }

        /** Reports the updates from the end of the lists backwards, so earlier positions hold. */
        public void dispatchUpdatesTo(ListUpdateCallback updateCallback) {
            int i = mOldToNew.length;
            int j = mNewToOld.length;
            while (i > 0 || j > 0) {
                if (i > 0 && mOldToNew[i - 1] < 0) {
                    int end = i;
                    while (i > 0 && mOldToNew[i - 1] < 0) i--;
                    updateCallback.onRemoved(i, end - i);
                } else if (j > 0 && mNewToOld[j - 1] < 0) {
                    int end = j;
                    while (j > 0 && mNewToOld[j - 1] < 0) j--;
                    updateCallback.onInserted(i, end - j);
                } else {
                    i--;
                    j--;
                    if (!mCallback.areContentsTheSame(i, j)) {
                        // Each changed item gets its own onChanged call; AndroidX batches adjacent
                        // changes with the same payload into one range.
                        updateCallback.onChanged(i, 1, mCallback.getChangePayload(i, j));
                    }
                }
            }
        }
    }

    /** A Callback over two lists compared by an ItemCallback. */
    static <T> Callback forLists(final List<T> oldList, final List<T> newList, final ItemCallback<T> itemCallback) {
        return new Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int o, int n) {
                T a = oldList.get(o);
                T b = newList.get(n);
                return a != null && b != null ? itemCallback.areItemsTheSame(a, b) : a == null && b == null;
            }

            @Override
            public boolean areContentsTheSame(int o, int n) {
                T a = oldList.get(o);
                T b = newList.get(n);
                return a != null && b != null ? itemCallback.areContentsTheSame(a, b) : a == null && b == null;
            }

            @Override
            public Object getChangePayload(int o, int n) {
                T a = oldList.get(o);
                T b = newList.get(n);
                return a != null && b != null ? itemCallback.getChangePayload(a, b) : null;
            }
        };
    }
}
