// Stand-in for AndroidX AsyncLayoutInflater (androidx.asynclayoutinflater.view.AsyncLayoutInflater):
// inflates a layout after the current main-thread work and hands the view to a callback.
package androidx.asynclayoutinflater.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class AsyncLayoutInflater {
    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resid, ViewGroup parent);
    }

    private final LayoutInflater inflater;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncLayoutInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void inflate(int resid, ViewGroup parent, OnInflateFinishedListener callback) {
        handler.post(() -> callback.onInflateFinished(inflater.inflate(resid, parent, false), resid, parent));
    }
}
