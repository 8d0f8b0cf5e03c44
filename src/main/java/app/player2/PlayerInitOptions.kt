package app.player2

import okhttp3.OkHttpClient
import stats.PlayerStatsTracker

/** What PlayerFactory.initialize takes once, at the app's start. */
interface PlayerInitOptions {
    fun getPlayerStatsTracker(): PlayerStatsTracker

    fun getOkHttpClient(): OkHttpClient?

    fun getAnalyticsListener(): PlayerAnalyticsListener?

    fun getPlayerConfigProvider(): PlayerConfigProvider
}
