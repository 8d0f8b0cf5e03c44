// Stand-in for AndroidX Leanback (androidx.leanback.app.ProgressBarManager): shows a spinner in a
// root view after an initial delay and takes it away again. Written from the callers (e show,
// a hide, d root view, b initial delay).
package androidx.leanback.app;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Posts the spinner after the initial delay and removes it on hide. Unlike the Leanback class, it
 * cannot be disabled or given a progress bar view of one's own.
 */
public final class ProgressBarManager {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long initialDelay = 1000;
    private ViewGroup rootView;
    private ProgressBar progressBar;
    private boolean showing;
    private final Runnable showRunnable = this::attach;

    public void setRootView(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void d(ViewGroup rootView) {
        setRootView(rootView);
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public void setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
    }

    public void b(long initialDelay) {
        setInitialDelay(initialDelay);
    }

    public void show() {
        if (showing) return;
        showing = true;
        handler.postDelayed(showRunnable, initialDelay);
    }

    public void e() {
        show();
    }

    public void hide() {
        showing = false;
        handler.removeCallbacks(showRunnable);
        if (progressBar != null && progressBar.getParent() != null) {
            ((ViewGroup) progressBar.getParent()).removeView(progressBar);
        }
    }

    public void a() {
        hide();
    }

    private void attach() {
        if (!showing || rootView == null) return;
        if (progressBar == null) progressBar = new ProgressBar(rootView.getContext());
        if (progressBar.getParent() == null) {
            rootView.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }
}
