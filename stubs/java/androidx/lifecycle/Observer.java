// Stand-in for AndroidX Lifecycle (androidx.lifecycle.Observer): receives live data's values.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
