// Stand-in for AndroidX Leanback (androidx.leanback.widget.ObjectAdapter): items with a presenter
// selector; tells its observers of every change. Written from the callers (n: size; l/o: register
// and unregister an observer; DataObserver.e: items inserted).
package androidx.leanback.widget;

import java.util.ArrayList;

public abstract class ObjectAdapter {

    public static abstract class DataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            e(positionStart, itemCount);
        }

        public void e(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        public void onItemMoved(int fromPosition, int toPosition) {
            onChanged();
        }
    }

    private final ArrayList<DataObserver> observers = new ArrayList<>();
    private PresenterSelector presenterSelector;

    public ObjectAdapter() {
    }

    public ObjectAdapter(PresenterSelector presenterSelector) {
        this.presenterSelector = presenterSelector;
    }

    public ObjectAdapter(Presenter presenter) {
        this.presenterSelector = single(presenter);
    }

    static PresenterSelector single(final Presenter presenter) {
        return new PresenterSelector() {
            @Override
            public Presenter getPresenter(Object item) {
                return presenter;
            }

            @Override
            public Presenter[] getPresenters() {
                return new Presenter[] {presenter};
            }
        };
    }

    public final PresenterSelector getPresenterSelector() {
        return presenterSelector;
    }

    public final void setPresenterSelector(PresenterSelector selector) {
        // A null selector is accepted here; Leanback rejects null with IllegalArgumentException.
        presenterSelector = selector;
        notifyChanged();
    }

    public final Presenter getPresenter(Object item) {
        return presenterSelector == null ? null : presenterSelector.getPresenter(item);
    }

    public abstract int size();

    public final int n() {
        return size();
    }

    public abstract Object get(int position);

    public long getId(int position) {
        return -1;
    }

    public final void registerObserver(DataObserver observer) {
        // A repeat registration is silently ignored here, while Leanback's observable throws
        // IllegalStateException for an observer that is already registered.
        if (!observers.contains(observer)) observers.add(observer);
    }

    public final void l(DataObserver observer) {
        registerObserver(observer);
    }

    public final void unregisterObserver(DataObserver observer) {
        // Removing an observer that was never registered does nothing here; Leanback's observable
        // throws IllegalStateException.
        observers.remove(observer);
    }

    public final void o(DataObserver observer) {
        unregisterObserver(observer);
    }

    private DataObserver[] observers() {
        return observers.toArray(new DataObserver[0]);
    }

    protected final void notifyChanged() {
        for (DataObserver o : observers()) o.onChanged();
    }

    public final void notifyItemRangeChanged(int positionStart, int itemCount) {
        for (DataObserver o : observers()) o.onItemRangeChanged(positionStart, itemCount);
    }

    protected final void notifyItemRangeInserted(int positionStart, int itemCount) {
        for (DataObserver o : observers()) o.onItemRangeInserted(positionStart, itemCount);
    }

    protected final void notifyItemRangeRemoved(int positionStart, int itemCount) {
        for (DataObserver o : observers()) o.onItemRangeRemoved(positionStart, itemCount);
    }

    protected final void notifyItemMoved(int fromPosition, int toPosition) {
        for (DataObserver o : observers()) o.onItemMoved(fromPosition, toPosition);
    }
}
