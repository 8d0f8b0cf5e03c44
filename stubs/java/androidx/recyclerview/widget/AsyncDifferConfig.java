// Stand-in for AndroidX RecyclerView (androidx.recyclerview.widget.AsyncDifferConfig): the item
// callback of a list differ and the executor it diffs on.
package androidx.recyclerview.widget;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AsyncDifferConfig<T> {
    private static Executor sDiffExecutor;
    private final Executor mBackgroundThreadExecutor;
    private final DiffUtil.ItemCallback<T> mDiffCallback;

    AsyncDifferConfig(Executor backgroundThreadExecutor, DiffUtil.ItemCallback<T> diffCallback) {
        mBackgroundThreadExecutor = backgroundThreadExecutor;
        mDiffCallback = diffCallback;
    }

    public Executor getBackgroundThreadExecutor() {
        return mBackgroundThreadExecutor;
    }

    public DiffUtil.ItemCallback<T> getDiffCallback() {
        return mDiffCallback;
    }

    public static final class Builder<T> {
        private Executor mBackgroundThreadExecutor;
        private final DiffUtil.ItemCallback<T> mDiffCallback;

        public Builder(DiffUtil.ItemCallback<T> diffCallback) {
            mDiffCallback = diffCallback;
        }

        public Builder<T> setBackgroundThreadExecutor(Executor executor) {
            mBackgroundThreadExecutor = executor;
            return this;
        }

        public AsyncDifferConfig<T> build() {
            if (mBackgroundThreadExecutor == null) {
                synchronized (AsyncDifferConfig.class) {
                    if (sDiffExecutor == null) {
                        // AndroidX also shares a fixed pool of two threads, but makes them with
                        // the default thread factory; these threads are daemons named ListDiffer.
                        sDiffExecutor = Executors.newFixedThreadPool(2, r -> {
                            Thread t = new Thread(r, "ListDiffer");
                            t.setDaemon(true);
                            return t;
                        });
                    }
                }
                mBackgroundThreadExecutor = sDiffExecutor;
            }
            return new AsyncDifferConfig<>(mBackgroundThreadExecutor, mDiffCallback);
        }
    }
}
