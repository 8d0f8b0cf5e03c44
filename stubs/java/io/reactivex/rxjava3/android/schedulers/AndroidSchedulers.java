// Stand-in for RxAndroid 3 (io.reactivex.rxjava3.android.schedulers.AndroidSchedulers): mainThread() runs
// work on Android's main looper through a Handler; disposing removes what is not run yet.
package io.reactivex.rxjava3.android.schedulers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import java.util.concurrent.TimeUnit;

/**
 * Shares one scheduler whose workers post each task to a main-looper Handler, tagged with the
 * worker so that disposing the worker removes all its pending tasks.
 */
public final class AndroidSchedulers {
    private static final Scheduler MAIN = new Scheduler() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public Worker createWorker() {
            return new Worker() {
                private volatile boolean disposed;

                @Override
                public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    if (disposed) return Disposable.disposed();
                    Runnable work = RxJavaPlugins.onSchedule(run);
                    Disposable task = Disposable.fromRunnable(() -> handler.removeCallbacks(work));
                    Message message = Message.obtain(handler, () -> {
                        if (task.isDisposed()) return;
                        try {
                            work.run();
                        } catch (Throwable t) {
                            RxJavaPlugins.onError(t);
                        }
                    });
                    message.obj = this;
                    handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
                    if (disposed) {
                        task.dispose();
                        return Disposable.disposed();
                    }
                    return task;
                }

                @Override
                public void dispose() {
                    disposed = true;
                    handler.removeCallbacksAndMessages(this);
                }

                @Override
                public boolean isDisposed() {
                    return disposed;
                }
            };
        }
    };

    private AndroidSchedulers() {}

    /**
     * Unlike RxAndroid, which passes this scheduler through the RxAndroidPlugins main-thread hook,
     * this stub returns it directly.
     */
    public static Scheduler mainThread() {
        return MAIN;
    }
}
