package tv.oneplusone.core.ui.tv.utils.extentions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects the flow on the main thread while [owner] is started, with [action] for each value. */
fun <T> Flow<T>.collectWithLifecycle(owner: LifecycleOwner, action: suspend (T) -> Unit) {
    owner.lifecycleScope.launch { owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { collect { action(it) } } }
}
