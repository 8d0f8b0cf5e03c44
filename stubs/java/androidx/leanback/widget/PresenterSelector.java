// Stand-in for AndroidX Leanback (androidx.leanback.widget.PresenterSelector): picks the presenter
// for an item. Written from the callers.
package androidx.leanback.widget;

public abstract class PresenterSelector {
    public abstract Presenter getPresenter(Object item);

    public Presenter[] getPresenters() {
        return null;
    }
}
