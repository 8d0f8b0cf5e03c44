// Stand-in for AndroidX Lifecycle (androidx.lifecycle.ViewModelStoreOwner): owns a ViewModelStore.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
