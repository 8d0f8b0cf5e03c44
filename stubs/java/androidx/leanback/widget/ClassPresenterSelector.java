// Stand-in for AndroidX Leanback (androidx.leanback.widget.ClassPresenterSelector): picks a
// presenter by the item's class (or a superclass of it). Written from the callers.
package androidx.leanback.widget;

import java.util.ArrayList;
import java.util.HashMap;

public final class ClassPresenterSelector extends PresenterSelector {
    private final HashMap<Class<?>, Object> byClass = new HashMap<>();
    private final ArrayList<Presenter> presenters = new ArrayList<>();

    public ClassPresenterSelector addClassPresenter(Class<?> cls, Presenter presenter) {
        byClass.put(cls, presenter);
        if (!presenters.contains(presenter)) presenters.add(presenter);
        return this;
    }

    /**
     * Leanback also adds the selector's presenters to the list getPresenters returns; this stub
     * only maps the class, so those presenters are left out of it.
     */
    public ClassPresenterSelector addClassPresenterSelector(Class<?> cls, PresenterSelector selector) {
        byClass.put(cls, selector);
        return this;
    }

    @Override
    public Presenter getPresenter(Object item) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            Object found = byClass.get(c);
            if (found instanceof PresenterSelector) return ((PresenterSelector) found).getPresenter(item);
            if (found != null) return (Presenter) found;
        }
        return null;
    }

    @Override
    public Presenter[] getPresenters() {
        return presenters.toArray(new Presenter[0]);
    }
}
