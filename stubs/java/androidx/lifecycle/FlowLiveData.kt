// Stand-in for AndroidX Lifecycle (androidx.lifecycle.FlowLiveDataConversions): live data that
// collects a flow on the main thread while it has active observers.
@file:JvmName("FlowLiveDataConversions")

package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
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
