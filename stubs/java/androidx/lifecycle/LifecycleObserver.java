// Stand-in for AndroidX Lifecycle (androidx.lifecycle.LifecycleObserver): marker of lifecycle observers.
package androidx.lifecycle;

public interface LifecycleObserver {
}
