// Stand-in for AndroidX Lifecycle (androidx.lifecycle.LifecycleEventObserver): told of every event.
package androidx.lifecycle;

public interface LifecycleEventObserver extends LifecycleObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
