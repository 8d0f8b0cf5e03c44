// Stand-in for Hilt (dagger.hilt.android.lifecycle.HiltViewModelExtensions): adds to creation
// extras the callback that builds an assisted Hilt view model from its factory.
@file:JvmName("HiltViewModelExtensions")

package dagger.hilt.android.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Suppress("UNCHECKED_CAST")
fun <VMFactory> CreationExtras.withCreationCallback(callback: (VMFactory) -> ViewModel): CreationExtras =
    MutableCreationExtras(this).apply {
        set(HiltViewModelFactory.CREATION_CALLBACK_KEY) { factory: Any? -> callback(factory as VMFactory) }
    }
