// Stand-in for AndroidX Activity (androidx.activity.OnBackPressedCallback): handles a back press
// while enabled.
package androidx.activity;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike AndroidX, setEnabled only stores the flag and tells no dispatcher.
 */
public abstract class OnBackPressedCallback {
    private boolean enabled;
    final CopyOnWriteArrayList<Runnable> removers = new CopyOnWriteArrayList<>();

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void remove() {
        for (Runnable r : removers) r.run();
        removers.clear();
    }
}
