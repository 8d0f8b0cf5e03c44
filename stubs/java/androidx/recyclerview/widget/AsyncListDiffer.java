// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.AsyncListDiffer): holds the
// current list; a submitted list replaces it at once when either list is empty, otherwise after
// DiffUtil has compared them on the background executor, the updates then being posted to the
// main thread; a newer submission drops the result of an older one.
package androidx.recyclerview.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AsyncListDiffer<T> {
    private final ListUpdateCallback mUpdateCallback;
    private final AsyncDifferConfig<T> mConfig;
    /**
     * Finished diffs are always posted to the main looper in this stub, unlike AndroidX, which
     * uses the main-thread executor from the AsyncDifferConfig when one is set.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<ListListener<T>> mListeners = new CopyOnWriteArrayList<>();
    private List<T> mList;
    private List<T> mReadOnlyList = Collections.emptyList();
    private int mMaxScheduledGeneration;

    public interface ListListener<T> {
        void onCurrentListChanged(List<T> previousList, List<T> currentList);
    }

    public AsyncListDiffer(RecyclerView.Adapter adapter, DiffUtil.ItemCallback<T> diffCallback) {
        this(new AdapterListUpdateCallback(adapter), new AsyncDifferConfig.Builder<>(diffCallback).build());
    }

    public AsyncListDiffer(ListUpdateCallback listUpdateCallback, AsyncDifferConfig<T> config) {
        mUpdateCallback = listUpdateCallback;
        mConfig = config;
    }

    public List<T> getCurrentList() {
        return mReadOnlyList;
    }

    public void submitList(List<T> newList) {
        submitList(newList, null);
    }

    public void submitList(final List<T> newList, final Runnable commitCallback) {
        final int runGeneration = ++mMaxScheduledGeneration;
        if (newList == mList) {
            if (commitCallback != null) commitCallback.run();
            return;
        }
        final List<T> previousList = mReadOnlyList;
        if (newList == null) {
            int countRemoved = mList.size();
            mList = null;
            mReadOnlyList = Collections.emptyList();
            mUpdateCallback.onRemoved(0, countRemoved);
            onCurrentListChanged(previousList, commitCallback);
            return;
        }
        if (mList == null) {
            mList = newList;
            mReadOnlyList = Collections.unmodifiableList(newList);
            mUpdateCallback.onInserted(0, newList.size());
            onCurrentListChanged(previousList, commitCallback);
            return;
        }
        final List<T> oldList = mList;
        mConfig.getBackgroundThreadExecutor().execute(() -> {
            final DiffUtil.DiffResult result = DiffUtil.calculateDiff(
                    DiffUtil.forLists(oldList, newList, mConfig.getDiffCallback()));
            mMainHandler.post(() -> {
                if (mMaxScheduledGeneration == runGeneration) latchList(newList, result, commitCallback);
            });
        });
    }

    void latchList(List<T> newList, DiffUtil.DiffResult diffResult, Runnable commitCallback) {
        final List<T> previousList = mReadOnlyList;
        mList = newList;
        mReadOnlyList = Collections.unmodifiableList(newList);
        diffResult.dispatchUpdatesTo(mUpdateCallback);
        onCurrentListChanged(previousList, commitCallback);
    }

    private void onCurrentListChanged(List<T> previousList, Runnable commitCallback) {
        for (ListListener<T> listener : mListeners) listener.onCurrentListChanged(previousList, mReadOnlyList);
        if (commitCallback != null) commitCallback.run();
    }

    public void addListListener(ListListener<T> listener) {
        mListeners.add(listener);
    }

}
