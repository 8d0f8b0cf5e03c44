// Stand-in for AndroidX Fragment (androidx.fragment.app.viewModels, activityViewModels): lazy view
// models of a fragment, or of its activity.
@file:JvmName("FragmentViewModelLazyKt")

package androidx.fragment.app

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

inline fun <reified VM : ViewModel> Fragment.viewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    val owner = ownerProducer()
    // When the owner has no default factory, this stub takes the fragment's own default creation
    // extras, while AndroidX uses empty creation extras there; both take the fragment's default
    // factory.
    val defaults = owner as? HasDefaultViewModelProviderFactory ?: this
    ViewModelProvider(
        owner.viewModelStore,
        factoryProducer?.invoke() ?: defaults.defaultViewModelProviderFactory,
        extrasProducer?.invoke() ?: defaults.defaultViewModelCreationExtras,
    )[VM::class.java]
}

inline fun <reified VM : ViewModel> Fragment.activityViewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    val activity = requireActivity()
    ViewModelProvider(
        activity.viewModelStore,
        factoryProducer?.invoke() ?: activity.defaultViewModelProviderFactory,
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
    )[VM::class.java]
}
