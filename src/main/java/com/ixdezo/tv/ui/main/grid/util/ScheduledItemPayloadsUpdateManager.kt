/*
 * Polls one payload at a fixed period and publishes it on a flow. start launches a loop in the
 * owner's lifecycle scope that calls sendFocusedPayload and then waits; sendFocusedPayload reads
 * the focused column from the rows source and that column's payload from the provider. lastSent is
 * the state shared between the loop and stop. Builder starts the manager on build unless
 * setAutoStart(false) was called, in which case start must be called by hand.
 */
package com.ixdezo.tv.ui.main.grid.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import itemupdate.ItemPayloadUpdate
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import payload.ScheduledPayloadItem

/**
 * Refreshes the focused item's payload on a schedule. While running, each period it asks the
 * payload provider for the focused column's payload and hands it on as an ItemPayloadUpdate when it
 * differs from the last one sent (every time, with force update on). Nothing is sent while no row
 * is visible.
 */
class ScheduledItemPayloadsUpdateManager private constructor(
    private val owner: LifecycleOwner,
    private val periodMillis: Long,
    private val payloadProvider: (Int) -> ScheduledPayloadItem?,
    private val rowsSource: PayloadRowsSource?
) {
    /**
     * Up to 16 updates can wait for a slow collector; an update emitted while nothing collects is
     * not kept.
     */
    private val updates = MutableSharedFlow<ItemPayloadUpdate>(extraBufferCapacity = 16)
    private var job: Job? = null
    private var forceUpdate = false
    private var lastSent: ItemPayloadUpdate? = null

    fun payloadUpdates(): Flow<ItemPayloadUpdate> = updates

    /**
     * A cancelled or finished job counts as not running, so start may launch a new loop.
     */
    fun isRunning(): Boolean = job?.isActive == true

    fun setForceUpdate(force: Boolean) {
        forceUpdate = force
    }

    fun start() {
        if (isRunning()) return
        job = owner.lifecycleScope.launch {
            while (isActive) {
                sendFocusedPayload()
                // The first payload goes out as soon as the loop starts, and later ones follow
                // periodMillis apart (9 000 ms, the Builder's value).
                delay(periodMillis)
            }
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        // Clearing lastSent means the first update after a restart is sent even if it equals the
        // last one sent before the stop.
        lastSent = null
    }

    fun restart() {
        stop()
        start()
    }

    private fun sendFocusedPayload() {
        val rows = rowsSource ?: return
        if (rows.getVisibleRows().isEmpty()) return
        val position = rows.getFocusedColumn()
        val item = payloadProvider(position) ?: return
        val update = ItemPayloadUpdate(position, item.payload)
        // An update equal to lastSent (same position and payload) is skipped, so an unchanged item
        // is sent once and not every period.
        if (forceUpdate || update != lastSent) {
            lastSent = update
            updates.tryEmit(update)
        }
    }

    class Builder(private val owner: LifecycleOwner) {
        private var autoStart = true
        private var periodMillis = 9_000L
        private var payloadProvider: (Int) -> ScheduledPayloadItem? = { null }
        private var rowsSource: PayloadRowsSource? = null

        fun setAutoStart(autoStart: Boolean) = apply { this.autoStart = autoStart }

        fun setPayloadProvider(provider: (Int) -> ScheduledPayloadItem?) = apply { payloadProvider = provider }

        fun setRowsProvider(source: PayloadRowsSource) = apply { rowsSource = source }

        fun build() = ScheduledItemPayloadsUpdateManager(owner, periodMillis, payloadProvider, rowsSource)
            .also { if (autoStart) it.start() }
    }
}
