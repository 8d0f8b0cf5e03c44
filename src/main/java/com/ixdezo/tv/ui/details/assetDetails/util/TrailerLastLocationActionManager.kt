/*
 * Relays trailer ids to collectors of trailerIds, launching each emit on the IO dispatcher so
 * callers never suspend.
 */
package com.ixdezo.tv.ui.details.assetDetails.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 *  Emits trailer ids to the subscribers of [trailerIds].
 */
class TrailerLastLocationActionManager {
    /**
     * With no replay or buffer, ids emitted while nobody collects are dropped, and late collectors
     * see only later ids.
     */
    private val trailerIdEvents = MutableSharedFlow<String>()
    val trailerIds: SharedFlow<String> = trailerIdEvents.asSharedFlow()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun emitTrailerId(id: String) {
        scope.launch { trailerIdEvents.emit(id) }
    }
}
