/*
 * Saves the current live channel, program and player position, then replays them through the
 * attached action executor, either as a program from the saved position or as the live channel.
 * attachLivePlaybackActionExecutor must run before saving or restoring. The restoring flag is set
 * by restorePlaybackState and stays set until markRestoreComplete.
 */
package com.ixdezo.tv.ui.live.playback

import logging.Logger
import kotlin.properties.Delegates

class LivePlaybackStateRestorer {

    /**
     * Reading this before attachLivePlaybackActionExecutor throws IllegalStateException through
     * Delegates.notNull.
     */
    private var livePlaybackActionExecutor: LivePlaybackActionExecutor by Delegates.notNull()
    private var savedState: LivePlaybackSavedState? = null
    private var restoring = false

    private fun log(message: String) {
        if (debugLogging) {
            Logger.tag("LivePlaybackStateRestorer").debug(message)
        }
    }

    /**
     * Multiplies in Long arithmetic, so large values can't overflow Int; 90 becomes 90000L.
     */
    private fun Int.toMillis(): Long = this * 1000L

    fun attachLivePlaybackActionExecutor(livePlaybackActionExecutor: LivePlaybackActionExecutor) {
        this.livePlaybackActionExecutor = livePlaybackActionExecutor
    }

    fun isRestoring(): Boolean = restoring

    fun markRestoreComplete() {
        log("onPlaybackRestoreComplete")
        restoring = false
    }

    fun restorePlaybackState(): Boolean {
        // Without a saved state nothing is played and the restoring flag is left unchanged.
        val playbackState = savedState ?: return false
        restoring = true
        if (playbackState.isStartOverOrCatchUp()) {
            log("onRestorePlaybackState: START_OVER or CATCH_UP, $playbackState")
            // isStartOverOrCatchUp is true only with a non-null program, so this let always runs.
            playbackState.program?.let {
                livePlaybackActionExecutor.playProgram(
                    uiModel = it,
                    startPosition = playbackState.playerPosition.toMillis(),
                    playWhenReady = true,
                )
            }
        } else {
            log("onRestorePlaybackState: LIVE, $playbackState")
            livePlaybackActionExecutor.playChannel(playbackState.channel)
        }
        return true
    }

    fun savePlaybackState(playerPosition: Int) {
        // With no current channel, any earlier saved state is kept as it was.
        val channel = livePlaybackActionExecutor.getCurrentChannel() ?: return
        val program = livePlaybackActionExecutor.getCurrentProgram()
        savedState = LivePlaybackSavedState(
            contentGroupId = "",
            channel = channel,
            program = program,
            playerPosition = playerPosition,
        )
        log("onSavePlaybackState: $savedState")
    }

    companion object {
        /**
         * Shared by all instances, and false keeps debug logging off.
         */
        private var debugLogging = false
    }
}
