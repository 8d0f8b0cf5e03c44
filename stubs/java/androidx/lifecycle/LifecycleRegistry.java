// Stand-in for AndroidX Lifecycle (androidx.lifecycle.LifecycleRegistry): the Lifecycle an owner
// drives; moves each observer step by step to the owner's state and sends it the events.
package androidx.lifecycle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    /**
     * Held strongly here; the library keeps only a weak reference to its owner.
     */
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, State> observers = new LinkedHashMap<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * No thread is checked here, while the library throws when setCurrentState,
     * handleLifecycleEvent, addObserver or removeObserver runs off the main thread.
     */
    public void setCurrentState(State next) {
        if (state == next) return;
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            throw new IllegalStateException("State must be at least CREATED to move to DESTROYED");
        }
        state = next;
        stateFlow.setValue(next);
        sync();
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) return;
        observers.put(observer, state == State.DESTROYED ? State.DESTROYED : State.INITIALIZED);
        sync();
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    public int getObserverCount() {
        return observers.size();
    }

    private void sync() {
        // Observers move in the order they were added, also when going down, where the library
        // moves the newest first.
        for (LifecycleObserver observer : new ArrayList<>(observers.keySet())) {
            State at;
            while ((at = observers.get(observer)) != null && at != state) {
                Event event = at.compareTo(state) < 0 ? Event.upFrom(at) : Event.downFrom(at);
                if (event == null) break;
                observers.put(observer, event.getTargetState());
                dispatch(observer, event);
            }
        }
    }

    private void dispatch(LifecycleObserver observer, Event event) {
        if (observer instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver o = (DefaultLifecycleObserver) observer;
            switch (event) {
                case ON_CREATE: o.onCreate(owner); break;
                case ON_START: o.onStart(owner); break;
                case ON_RESUME: o.onResume(owner); break;
                case ON_PAUSE: o.onPause(owner); break;
                case ON_STOP: o.onStop(owner); break;
                case ON_DESTROY: o.onDestroy(owner); break;
                default: break;
            }
        }
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
        for (Class<?> c = observer.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                OnLifecycleEvent on = m.getAnnotation(OnLifecycleEvent.class);
                if (on == null || (on.value() != event && on.value() != Event.ON_ANY)) continue;
                try {
                    m.setAccessible(true);
                    int n = m.getParameterCount();
                    if (n == 0) m.invoke(observer);
                    else if (n == 1) m.invoke(observer, owner);
                    else m.invoke(observer, owner, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
