// Stand-in for the playback analytics SDK's player adapter
// (com.npaw.analytics.video.player.PlayerAdapter): accepts the view events the adapter fires and
// keeps them in order, with the flags they set; the player getters answer "unknown" unless a
// subclass reads its player.
package com.npaw.analytics.video.player

import java.util.concurrent.atomic.AtomicBoolean

/**
 * In this stub, each fire call records the event and its params in events, in order, gated by the
 * atomic flags. Join needs a start, and pause, seek and buffer need a join. Each end needs its
 * begin, and a repeated begin is dropped. Errors are always recorded. fireStop records only after
 * a start and clears all five flags. Getters return null unless overridden, and isLive reads
 * videoAdapter.
 */
abstract class PlayerAdapter<T>(var player: T?, var videoAdapter: VideoAdapter? = null) {
    class VideoAdapter(var isLive: Boolean = false, var flagsState: FlagsState? = null)

    class FlagsState(val isStarted: Boolean, val isJoined: Boolean, val isPaused: Boolean, val isAdBreakStarted: Boolean)

    class Flags {
        val isStarted = AtomicBoolean()
        val isJoined = AtomicBoolean()
        val isPaused = AtomicBoolean()
        val isSeeking = AtomicBoolean()
        val isBuffering = AtomicBoolean()
    }

    val flags = Flags()
    val flagsState: FlagsState
        get() = FlagsState(flags.isStarted.get(), flags.isJoined.get(), flags.isPaused.get(), false)

    /** Every event fired, with its params, in order. */
    val events: MutableList<Pair<String, Map<String, String>>> = mutableListOf()
    var isPlayingAd = false
    var isCustomAdManagementEnabled = false
    var isRegistered = false
        private set

    private fun keep(event: String, params: Map<String, String>? = null) {
        synchronized(events) { events.add(event to (params ?: emptyMap())) }
    }

    open fun fireStart(params: Map<String, String>? = null) {
        if (flags.isStarted.compareAndSet(false, true)) keep("start", params)
    }

    open fun fireJoin(params: Map<String, String>? = null) {
        if (flags.isStarted.get() && flags.isJoined.compareAndSet(false, true)) keep("join", params)
    }

    open fun firePause(params: Map<String, String>? = null) {
        if (flags.isJoined.get() && flags.isPaused.compareAndSet(false, true)) keep("pause", params)
    }

    open fun fireResume(params: Map<String, String>? = null) {
        if (flags.isPaused.compareAndSet(true, false)) keep("resume", params)
    }

    open fun fireSeekBegin(params: Map<String, String>? = null) {
        if (flags.isJoined.get() && flags.isSeeking.compareAndSet(false, true)) keep("seekBegin", params)
    }

    open fun fireSeekEnd(params: Map<String, String>? = null) {
        if (flags.isSeeking.compareAndSet(true, false)) keep("seekEnd", params)
    }

    open fun fireBufferBegin(params: Map<String, String>? = null) {
        if (flags.isJoined.get() && flags.isBuffering.compareAndSet(false, true)) keep("bufferBegin", params)
    }

    open fun fireBufferEnd(params: Map<String, String>? = null) {
        if (flags.isBuffering.compareAndSet(true, false)) keep("bufferEnd", params)
    }

    open fun fireError(code: String, message: String?) {
        keep("error", mapOf("errorCode" to code, "errorMessage" to (message ?: "")))
    }

    open fun fireStop(params: Map<String, String>? = null) {
        if (flags.isStarted.get()) keep("stop", params)
        listOf(flags.isStarted, flags.isJoined, flags.isPaused, flags.isSeeking, flags.isBuffering).forEach { it.set(false) }
    }

    open fun fireStopAfterAdBreakStop() = fireStop()

    open fun allAdsCompleted(): Boolean = true

    open fun registerListeners() {
        isRegistered = true
    }

    open fun unregisterListeners() {
        isRegistered = false
    }

    open fun resetPlayhead() {}

    open fun getAdapterVersion(): String? = null
    open fun getAudioCodec(): String? = null
    open fun getVideoCodec(): String? = null
    open fun getBitrate(): Long? = null
    open fun getThroughput(): Long? = null
    open fun getDroppedFrames(): Int? = null
    open fun getDuration(): Double? = null
    open fun getFramesPerSecond(): Double? = null
    open fun getLatency(): Double? = null
    open fun getPlayRate(): Double? = null
    open fun getPlayhead(): Double? = null
    open fun getPlayerName(): String? = null
    open fun getPlayerVersion(): String? = null
    open fun getRendition(): String? = null
    open fun getResource(): String? = null
    open fun getTitle(): String? = null
    open fun isLive(): Boolean = videoAdapter?.isLive ?: false
}
