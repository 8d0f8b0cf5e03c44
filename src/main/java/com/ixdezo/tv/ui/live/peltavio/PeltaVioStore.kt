/*
 * Single holder of PeltaVioState, per-id PaginationManager entries and per-group CategoryState;
 * each state change reaches every listener as an old/new ChangeResults pair, and reset wipes all
 * of it.
 */
package com.ixdezo.tv.ui.live.peltavio

import pagination.PaginationManager

class PeltaVioStore : EntryProvider {
    private val listeners = mutableSetOf<PeltaVioListener>()
    private val entriesById = mutableMapOf<String, PaginationManager>()
    val groupStates = mutableMapOf<String, CategoryState>()

    // Listeners are notified only when the new state differs from the current one.
    var state: PeltaVioState? = null
        private set(value) {
            if (value != field) {
                val oldState = field
                field = value
                listeners.forEach { listener -> listener.onStateChanged(ChangeResults(oldState, value)) }
            }
        }

    override fun getOrCreateEntry(id: String): PaginationManager {
        // Unknown ids get a new PaginationManager(0); later calls with the same id return that
        // instance.
        return entriesById.getOrPut(id) { PaginationManager(0) }
    }

    fun addListener(listener: PeltaVioListener) {
        listeners.add(listener)
    }

    fun reset() {
        state = null
        // Clearing listeners after nulling state lets them still receive the change to null.
        listeners.clear()
        entriesById.clear()
        groupStates.clear()
    }

    fun removeListener(listener: PeltaVioListener) {
        listeners.remove(listener)
    }

    fun updateState(updateFunction: (PeltaVioState?) -> PeltaVioState?) {
        // The function receives null before the first state.
        state = updateFunction(state)
    }
}
