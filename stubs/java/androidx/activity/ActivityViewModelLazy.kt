// Stand-in for AndroidX Activity (androidx.activity.viewModels): a lazy view model of an activity,
// kept in its ViewModelStore.
@file:JvmName("ActivityViewModelLazyKt")

package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline factoryProducer: (() -> ViewModelProvider.Factory)? = null,
): Lazy<VM> = lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(
        viewModelStore,
        factoryProducer?.invoke() ?: defaultViewModelProviderFactory,
        extrasProducer?.invoke() ?: defaultViewModelCreationExtras,
    )[VM::class.java]
}
