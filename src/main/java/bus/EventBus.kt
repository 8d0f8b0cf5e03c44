package bus

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Carries the latest app-wide event to whoever observes it; a late observer gets the last one. */
class EventBus {
    private val mutableState = MutableStateFlow<Any?>(null)
    val state: StateFlow<Any?> = mutableState.asStateFlow()

    fun post(event: Any) {
        mutableState.value = event
    }
}
