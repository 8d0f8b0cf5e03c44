// Stand-in for an AndroidX Leanback presenter selector (androidx.leanback.widget) that the callers
// build from a content group and hand one presenter with e; under the name its callers use.
package androidx.leanback.widget;

public class c0_2 extends PresenterSelector {
    private final Object group;
    private Presenter presenter;

    public c0_2(Object group) {
        this.group = group;
    }

    public final Object getGroup() {
        return group;
    }

    public final void e(Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Presenter getPresenter(Object item) {
        return presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenter == null ? new Presenter[0] : new Presenter[] {presenter};
    }
}
