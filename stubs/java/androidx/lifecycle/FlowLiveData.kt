// Stand-in for AndroidX Lifecycle (androidx.lifecycle.FlowLiveDataConversions): live data that
// collects a flow on the main thread while it has active observers, and a flow of live data's values.
@file:JvmName("FlowLiveDataConversions")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

fun <T> Flow<T>.asLiveData(): LiveData<T> = object : MutableLiveData<T>() {
    private var scope: CoroutineScope? = null

    override fun onActive() {
        val s = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        scope = s
        s.launch { collect { value = it } }
    }

    override fun onInactive() {
        scope?.cancel()
        scope = null
    }
}

/** The live data's values as a flow: observed (on the main thread) while the flow is collected. */
fun <T> LiveData<T>.asFlow(): Flow<T> = callbackFlow {
    val observer = Observer<T> { trySend(it) }
    observeForever(observer)
    awaitClose { removeObserver(observer) }
}.flowOn(Dispatchers.Main.immediate)
