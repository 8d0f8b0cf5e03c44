// Stand-in for AndroidX Lifecycle (androidx.lifecycle.ViewModelKt): viewModelScope, a main-thread
// coroutine scope cancelled when the view model is cleared.
@file:JvmName("ViewModelKt")

package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

private const val SCOPE_KEY = "androidx.lifecycle.viewModelScope"

private class CloseableScope(override val coroutineContext: CoroutineContext) : CoroutineScope, AutoCloseable {
    override fun close() = coroutineContext.cancel()
}

val ViewModel.viewModelScope: CoroutineScope
    get() = synchronized(this) {
        getCloseable<CloseableScope>(SCOPE_KEY)
            ?: CloseableScope(SupervisorJob() + Dispatchers.Main.immediate).also { addCloseable(SCOPE_KEY, it) }
    }
