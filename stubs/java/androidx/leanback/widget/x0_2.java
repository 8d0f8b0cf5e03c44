// Stand-in for AndroidX Leanback's presenter of a playback row (androidx.leanback.widget), under the
// name its callers use.
package androidx.leanback.widget;

public abstract class x0_2 extends RowPresenter {
}
