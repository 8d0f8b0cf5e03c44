// Stand-in for AndroidX Lifecycle (androidx.lifecycle.viewmodel.MutableCreationExtras): creation
// extras that can be added to.
package androidx.lifecycle.viewmodel;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
    }

    public MutableCreationExtras(CreationExtras initial) {
        map.putAll(initial.map);
    }

    public <T> void set(Key<T> key, T value) {
        map.put(key, value);
    }
}
