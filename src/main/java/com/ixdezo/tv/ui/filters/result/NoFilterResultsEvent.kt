/*
 * The event stays pending until markConsumed is called, and isPending stays false after that.
 */
package com.ixdezo.tv.ui.filters.result

class NoFilterResultsEvent(private val hash: String) {

    private var consumed = false

    val isPending: Boolean
        get() = !consumed

    fun markConsumed() {
        consumed = true
    }
}
