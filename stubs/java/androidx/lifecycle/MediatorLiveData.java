// Stand-in for AndroidX Lifecycle (androidx.lifecycle.MediatorLiveData): live data that watches
// other live data (its sources) while it has active observers itself.
package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediatorLiveData<T> extends MutableLiveData<T> {
    private final Map<LiveData<?>, Source<?>> sources = new LinkedHashMap<>();

    public MediatorLiveData() {
        super();
    }

    public MediatorLiveData(T value) {
        super(value);
    }

    public <S> void addSource(LiveData<S> source, Observer<? super S> onChanged) {
        Source<S> s = new Source<>(source, onChanged);
        Source<?> old = sources.put(source, s);
        // A source added again keeps its first callback here even when the new one differs; the
        // library throws IllegalArgumentException then.
        if (old != null) {
            sources.put(source, old);
            return;
        }
        if (hasActiveObservers()) source.observeForever(s);
    }

    public <S> void removeSource(LiveData<S> source) {
        Source<?> s = sources.remove(source);
        if (s != null) s.stop();
    }

    @Override
    protected void onActive() {
        for (Source<?> s : sources.values()) s.start();
    }

    @Override
    protected void onInactive() {
        for (Source<?> s : sources.values()) s.stop();
    }

    private static final class Source<S> implements Observer<S> {
        final LiveData<S> live;
        final Observer<? super S> onChanged;
        int lastVersion = -1;

        Source(LiveData<S> live, Observer<? super S> onChanged) {
            this.live = live;
            this.onChanged = onChanged;
        }

        void start() {
            live.observeForever(this);
        }

        void stop() {
            live.removeObserver(this);
        }

        @Override
        public void onChanged(S value) {
            if (lastVersion == live.getVersion()) return;
            lastVersion = live.getVersion();
            onChanged.onChanged(value);
        }
    }
}
