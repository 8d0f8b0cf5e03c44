// Stand-in for AndroidX Lifecycle (androidx.lifecycle.LiveData): a value held on the main thread
// and delivered to its observers while their owners are at least started (or always, for
// observeForever); a new active observer gets the latest value.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    static final Object NOT_SET = new Object();
    private static Handler mainHandler;

    private final Map<Observer<? super T>, Wrapper> observers = new LinkedHashMap<>();
    private volatile Object data;
    private int version;
    private int activeCount;
    private final Object pendingLock = new Object();
    private Object pending = NOT_SET;

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    public LiveData() {
        data = NOT_SET;
        version = -1;
    }

    static boolean onMain() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    static void post(Runnable r) {
        if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(r);
    }

    /**
     * None of observe, observeForever or removeObserver checks the thread here; the library throws
     * when they run off the main thread.
     */
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        Wrapper existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        Wrapper w = new Wrapper(observer, owner);
        observers.put(observer, w);
        owner.getLifecycle().addObserver(w);
    }

    public void observeForever(Observer<? super T> observer) {
        // An observer already added with observe is silently kept here; the library throws
        // IllegalArgumentException.
        if (observers.containsKey(observer)) return;
        Wrapper w = new Wrapper(observer, null);
        observers.put(observer, w);
        w.setActive(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        Wrapper w = observers.remove(observer);
        if (w == null) return;
        if (w.owner != null) w.owner.getLifecycle().removeObserver(w);
        w.setActive(false);
    }

    public void removeObservers(LifecycleOwner owner) {
        for (Map.Entry<Observer<? super T>, Wrapper> e : new ArrayList<>(observers.entrySet())) {
            if (e.getValue().owner == owner) removeObserver(e.getKey());
        }
    }

    protected void postValue(T value) {
        boolean schedule;
        synchronized (pendingLock) {
            schedule = pending == NOT_SET;
            pending = value;
        }
        if (!schedule) return;
        post(() -> {
            Object next;
            synchronized (pendingLock) {
                next = pending;
                pending = NOT_SET;
            }
            @SuppressWarnings("unchecked") T v = (T) next;
            setValue(v);
        });
    }

    protected void setValue(T value) {
        // Off the main thread this stub posts the value, while the library's setValue throws
        // IllegalStateException.
        if (!onMain()) {
            post(() -> setValue(value));
            return;
        }
        version++;
        data = value;
        for (Wrapper w : new ArrayList<>(observers.values())) w.consider();
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object d = data;
        return d == NOT_SET ? null : (T) d;
    }

    int getVersion() {
        return version;
    }

    public boolean isInitialized() {
        return data != NOT_SET;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    private final class Wrapper implements LifecycleEventObserver {
        final Observer<? super T> observer;
        final LifecycleOwner owner;
        boolean active;
        int lastVersion = -1;

        Wrapper(Observer<? super T> observer, LifecycleOwner owner) {
            this.observer = observer;
            this.owner = owner;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            Lifecycle.State state = source.getLifecycle().getCurrentState();
            if (state == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            setActive(state.isAtLeast(Lifecycle.State.STARTED));
        }

        void setActive(boolean now) {
            if (now == active) return;
            active = now;
            activeCount += now ? 1 : -1;
            if (now && activeCount == 1) onActive();
            if (!now && activeCount == 0) onInactive();
            if (now) consider();
        }

        @SuppressWarnings("unchecked")
        void consider() {
            if (!active || lastVersion >= version || !observers.containsKey(observer)) return;
            lastVersion = version;
            observer.onChanged((T) data);
        }
    }
}
