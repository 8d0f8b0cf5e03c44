package com.ixdezo.tv.ui.settings.preferences.player

import kotlinx.coroutines.flow.Flow

/** The developer flags of the player: its debug overlay and the logging of its events. */
interface PlayerDebugViewPreferences {
    fun isPlayerDebugViewEnabled(): Flow<Boolean>

    suspend fun setPlayerDebugViewEnabled(isEnabled: Boolean)

    fun isLogPlayerViewEnabled(): Flow<Boolean>

    suspend fun setPlayerLogPlayerEvents(isEnabled: Boolean)
}
