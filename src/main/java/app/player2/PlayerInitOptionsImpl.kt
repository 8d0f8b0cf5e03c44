/*
 * Holds the options that PlayerFactory.initialize reads: a required config provider and stats
 * tracker, plus an optional OkHttpClient and analytics listener that default to null. Each getter
 * returns its constructor value, and getOkHttpClient also logs it.
 */
package app.player2

import logging.Logger
import okhttp3.OkHttpClient
import stats.PlayerStatsTracker

/**
 * Because okHttpClient has a default but comes first, callers that skip it must pass the other
 * arguments by name.
 */
class PlayerInitOptionsImpl(
    private val okHttpClient: OkHttpClient? = null,
    private val playerConfigProvider: PlayerConfigProvider,
    private val playerStatsTracker: PlayerStatsTracker,
    private val analyticsListener: PlayerAnalyticsListener? = null,
) : PlayerInitOptions {

    override fun getPlayerStatsTracker(): PlayerStatsTracker {
        return playerStatsTracker
    }

    override fun getOkHttpClient(): OkHttpClient? {
        // Logs on every call, so each read of the client leaves a log line.
        Logger.log("playerOkHttpClient: $okHttpClient")
        return okHttpClient
    }

    override fun getAnalyticsListener(): PlayerAnalyticsListener? {
        return analyticsListener
    }

    override fun getPlayerConfigProvider(): PlayerConfigProvider {
        return playerConfigProvider
    }
}
