/*
 * Holds the process-wide player settings and produces a PlayerComponents for each play type.
 * initialize must run before createPlayerComponents or getPlayerConfigProvider, because
 * appContext, playerConfigProvider and playerStatsTracker are lateinit and throw if read before
 * they are set. Only the first initialize call takes effect, but setPlayerConfigProvider can
 * replace the provider at any time. The config the provider returns for a play type decides
 * between default components and configured ones.
 */
package app.player2

import android.content.Context
import okhttp3.OkHttpClient
import playable.ExoPlayableInfo
import stats.PlayerStatsTracker
import tv.oneplusone.player.core.model.ExoPlayType

object PlayerFactory {

    private lateinit var playerConfigProvider: PlayerConfigProvider
    private lateinit var playerStatsTracker: PlayerStatsTracker
    private var analyticsListener: PlayerAnalyticsListener? = null

    private lateinit var appContext: Context
    private var okHttpClient: OkHttpClient? = null
    /**
     * Makes initialize run once. Later calls return without touching any field.
     */
    private var initialized = false

    fun createPlayerComponents(playType: ExoPlayType): PlayerComponents {
        val playerConfig = getPlayerConfigProvider().getPlayerConfig(playType)

        // A null config gives library-default components, while any config gives the configured
        // set built from it.
        return if (playerConfig == null) {
            DefaultPlayerComponents(
                appContext,
                playerStatsTracker,
                analyticsListener
            )
        } else {
            ConfiguredPlayerComponents(
                appContext,
                playerConfig,
                playerStatsTracker,
                analyticsListener
            )
        }
    }

    fun createPlayerComponents(exoPlayableInfo: ExoPlayableInfo?): PlayerComponents {
        // A null info object, or one without a play type, falls back to VIDEO.
        val playType = exoPlayableInfo?.exoPlayType ?: ExoPlayType.VIDEO
        return createPlayerComponents(playType)
    }

    fun getPlayerConfigProvider(): PlayerConfigProvider {
        return playerConfigProvider
    }

    fun getOkHttpClient(): OkHttpClient? {
        return okHttpClient
    }

    fun hasOkHttpClient(): Boolean {
        return okHttpClient != null
    }

    fun initialize(
        appContext: Context,
        options: PlayerInitOptions,
    ) {
        // Later calls keep the first context and options, even if they differ.
        if (initialized) {
            return
        }
        this.appContext = appContext
        // Goes through the setter, so the provider is set the same way whether it comes from here
        // or from an outside call.
        setPlayerConfigProvider(options.getPlayerConfigProvider())
        playerStatsTracker = options.getPlayerStatsTracker()
        okHttpClient = options.getOkHttpClient()
        analyticsListener = options.getAnalyticsListener()
        initialized = true
    }

    /**
     * This stays usable after initialize, and the new provider takes effect from the next
     * createPlayerComponents call.
     */
    fun setPlayerConfigProvider(provider: PlayerConfigProvider) {
        playerConfigProvider = provider
    }
}
