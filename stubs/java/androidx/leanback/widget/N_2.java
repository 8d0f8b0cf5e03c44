// Stand-in for AndroidX Leanback's client of a playback seek UI (androidx.leanback.widget), under
// the name its callers use: a seek enabled, d seek started, c position changed, b seek finished.
package androidx.leanback.widget;

public abstract class N_2 {
    public boolean a() {
        return false;
    }

    public void b(boolean cancelled) {
    }

    public void c(long position) {
    }

    public void d() {
    }
}
