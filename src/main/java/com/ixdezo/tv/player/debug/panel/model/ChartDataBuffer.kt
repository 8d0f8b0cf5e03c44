package com.ixdezo.tv.player.debug.panel.model

import q4.Entry

/** A stats chart's points ([entries], newest last) and how many came since its last redraw ([count]). */
class ChartDataBuffer(val entries: MutableList<Entry> = mutableListOf(), var count: Int = 0) {
    fun reset() {
        count = 0
    }
}

/** A stats chart's label, how many points it keeps, how many new ones redraw it, and its y axis. */
data class DebugChartConfig(
    val label: String,
    val maxCapacity: Int = 60,
    val bufferSize: Int = 1,
    val labelCount: Int = 5,
    val shouldProvideYAxisMinValue: Boolean = false,
    val yAxisMinValue: Float = 0f,
)

/** The playing video track as the stats panel lists it. */
data class VideoMetadata(
    val trackId: String?,
    val resolution: String,
    val bitrate: Int,
    val videoCodec: String,
    val decoder: String,
    val droppedFrames: Int,
)
