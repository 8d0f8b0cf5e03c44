/*
 * Chooses a PlayerConfig for each play type. Ads always get a fixed ad config. Other types get a
 * config built from the remote source when one was supplied, and built-in defaults when it was
 * not. When the remote source has no engine config, fixed defaults are used as well. Otherwise the
 * remote adaptation settings and live edge offset are applied over the default buffer config.
 */
package app.player2

import com.ixdezo.config.firebase.model.player.engine.RemotePlayerEngineConfig
import config.PlayerConfig
import logging.Logger
import playable.ExoPlayableInfo
import config.ExperimentalAdaptationConfig
import tv.oneplusone.player.core.model.ExoPlayType
import config.AdaptationConfig
import config.BufferConfig
import config.BufferMediaTypeConfig
import config.LiveConfig

class RemotePlayerConfigProvider(
    private val enableExperimental: Boolean,
    private val remoteConfig: RemotePlayerConfigSource?,
) : PlayerConfigProvider {

    private fun createAdPlayerConfig(): PlayerConfig {
        // Ads get their own adaptation and buffer settings, along with a live config with offset
        // 0.75.
        return PlayerConfig(createAdaptationConfig(), LiveConfig(0.75), createBufferConfig())
    }

    private fun createRemotePlayerConfig(remoteConfig: RemotePlayerConfigSource): PlayerConfig {
        val remotePlayerEngineConfig = remoteConfig.getPlayerEngineConfig()

        // case RemotePlayerConfig == null
        if (remotePlayerEngineConfig == null) {
            // This differs from createDefaultPlayerConfig only in that LiveConfig gets no offset
            // argument.
            Logger.log("Create PlayerConfig with default values")
            return PlayerConfig(
                createDefaultAdaptationConfig(),
                LiveConfig(),
                createDefaultBufferConfig()
            )
        }

        // case RemotePlayerConfig with values
        val liveEdgeOffset = remotePlayerEngineConfig.liveConfig?.liveEdgeOffset
        val adaptationConfig = createExperimentalAdaptationConfig(remotePlayerEngineConfig)

        Logger.log("Create PlayerConfig with RemoteValue")

        return PlayerConfig(
            adaptationConfig,
            LiveConfig(liveEdgeOffset?.toDouble()),
            createDefaultBufferConfig()
        )
    }

    private fun createDefaultPlayerConfig(): PlayerConfig {
        return PlayerConfig(
            createDefaultAdaptationConfig(),
            LiveConfig(0.75),
            createDefaultBufferConfig()
        )
    }

    private fun createAdaptationConfig(): AdaptationConfig {
        return AdaptationConfig(
            4_000_000,
            7_000,
            7_000_000,
            true,
            true,
        )
    }

    private fun createBufferConfig(): BufferConfig {
        return BufferConfig(
            BufferMediaTypeConfig(
                minimumBufferMs = 90_000,
                backBufferDurationMs = 40_000_000,
                prioritizeTimeOverSizeThresholds = true
            ),
            2_500,
            5_000
        )
    }

    private fun createExperimentalAdaptationConfig(remotePlayerEngineConfig: RemotePlayerEngineConfig): AdaptationConfig {
        val adaptationConfig = remotePlayerEngineConfig.adaptationConfig
        // Missing flags count as false.
        val resetToInitialBitrate = adaptationConfig?.resetToInitialBitrate ?: false
        val experimentalConfig = adaptationConfig?.experimentalConfig ?: false
        val initialBitrateEstimateInMbps = adaptationConfig?.initialBitrateEstimateInMbps
        // 8_000_000 is used when either the adaptation section or its Mbps value is missing. For
        // example, a remote value of 2.5 gives 2_500_000.
        val initialBitrateEstimate = if (adaptationConfig == null || initialBitrateEstimateInMbps == null) {
            8_000_000
        } else {
            mbpsToBitrate(initialBitrateEstimateInMbps)
        }
        Logger.log("Create Experimental AdaptationConfig with $adaptationConfig")
        return AdaptationConfig(
            initialBitrateEstimate,
            7_000,
            7_000_000,
            true,
            true,
            experimentalConfig,
            resetToInitialBitrate,
            ExperimentalAdaptationConfig()
        )
    }

    private fun createDefaultAdaptationConfig(): AdaptationConfig {
        return AdaptationConfig(
            100_000,
            7_000,
            7_000_000,
            true,
            true,
        )
    }

    private fun createDefaultBufferConfig(): BufferConfig {
        return BufferConfig(
            BufferMediaTypeConfig(),
            2_500,
            5_000
        )
    }

    /**
     * Multiplies by one million and truncates toward zero, so 1.2345678 Mbps gives 1_234_567.
     */
    private fun mbpsToBitrate(mbps: Double): Int = (mbps * 1_000_000).toInt()

    override fun getPlayerConfig(exoPlayType: ExoPlayType): PlayerConfig {
        return when (exoPlayType) {
            ExoPlayType.AD -> createAdPlayerConfig()
            else -> {
                // The early return makes a present remote source win, so the default config below
                // is reached only when there is no remote source.
                remoteConfig?.let { remotePlayerConfig ->
                    return createRemotePlayerConfig(remotePlayerConfig)
                }
                return createDefaultPlayerConfig()
            }
        }
    }

    /**
     * Unlike the ExoPlayType overload, this one never reads the remote source. Non-ad types always
     * get the built-in default config.
     */
    override fun getPlayerConfig(exoPlayableInfo: ExoPlayableInfo): PlayerConfig {
        val exoPlayType = exoPlayableInfo.exoPlayType

        return when (exoPlayType) {
            ExoPlayType.AD -> createAdPlayerConfig()
            else -> createDefaultPlayerConfig()
        }
    }

    companion object
}
