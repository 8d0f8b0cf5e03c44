/*
 * Decides whether a viewer may change playback speed on a channel and which speed a channel plays
 * at, from time-window settings that the decrease-speed repository returns for the current user.
 * Each public method first resolves a qualifying user id and then blocks the calling thread on a
 * repository lookup, so every call re-reads the settings and nothing is cached. Only the first
 * device type in the response is consulted, and its assets are matched to channels by assetId.
 * When the remote-config experiment flag is off, isPlaybackSpeedAllowed and getChannelSpeed return
 * their permissive defaults: allowed and normal speed.
 */
package app.playback.speed

import app.profile.type.isKidsProfile as isKidsUser
import com.google.firebase.Timestamp
import com.ixdezo.config.firebase.RemoteConfigFacade
import logging.Logger
import app.firestore.decreasespeed.DecreasePlaybackSpeedSetting
import app.firestore.decreasespeed.DecreaseSpeedAsset as DecreaseSpeedAssets
import app.firestore.decreasespeed.TVDecreaseSpeedFirestoreResponse
import playback.PlaybackSpeedProvider
import profile.ProfileRepository
import decreasespeed.DecreaseSpeedFirestoreRepository
import kotlinx.coroutines.runBlocking
import tv.oneplusone.player.core.playbackSpeed.PlaybackSpeedConfigurator

class DecreaseSpeedProvider(
    private val profileRepository: ProfileRepository,
    private val decreaseSpeedRepository: DecreaseSpeedFirestoreRepository,
    private val remoteConfig: RemoteConfigFacade,
) : PlaybackSpeedProvider {
    /**
     * Returns null without querying when there is no qualifying user. runBlocking holds the
     * calling thread until getMember completes.
     */
    private fun findSpeedSettings(): TVDecreaseSpeedFirestoreResponse? =
        getValidUserId()?.let { runBlocking { decreaseSpeedRepository.getMember(it) } }

    /**
     * A missing user, an id equal to "anonymous" or a kids profile all yield null, which callers
     * treat as meaning no speed restrictions apply.
     */
    private fun getValidUserId(): String? =
        profileRepository
            .getCurrentUser()
            ?.takeIf { it.id != "anonymous" }
            ?.takeUnless { it.isKidsUser }
            ?.id

    override fun isPlaybackSpeedAllowed(chanelId: String): Boolean {
        return if (remoteConfig.isDecreaseSpeedExperiment()) {
            // if user not logged in to app for whatever reason give him isPlaybackSpeedAllowed
            if (getValidUserId() == null) return true

            // Starts empty so that a channel with no matching asset has no intervals and ends up
            // allowed. A matching asset whose list is null also skips the loop below.
            var decreaseSpeedList: List<DecreasePlaybackSpeedSetting>? = emptyList()

            val speedResponse: TVDecreaseSpeedFirestoreResponse? = findSpeedSettings()
            val decreaseSpeedAssets: List<DecreaseSpeedAssets?>? =
                speedResponse?.deviceTypes?.getOrNull(0)?.decreaseSpeedAssets

            // The scan never stops early, so if several assets share the channel id the last one's
            // list wins; findChannelSpeedInterval takes the first instead.
            decreaseSpeedAssets?.forEach { asset ->
                if (chanelId == asset?.assetId) {
                    decreaseSpeedList = asset?.listDecreasePlaybackSpeedSettings
                }
            }

            Logger.tag("DECREASE_TAG").log("decreaseSpeedList = $decreaseSpeedList")

            val currentTimeInMils: Long = Timestamp.now().toDate().time

            Logger
                .tag("DECREASE_TAG")
                .log("currentTimeInMils = $currentTimeInMils")

            // true means speed changes are allowed; it turns false as soon as any interval
            // contains the current time.
            var needFinishTest = true
            decreaseSpeedList?.forEach { interval: DecreasePlaybackSpeedSetting ->

                val startTimeInMils = interval.startTime?.toDate()?.time
                val endTimeInMils = interval.endTime?.toDate()?.time

                // Both bounds are inclusive and intervals missing either bound are skipped. For
                // example, start 10:00, end 11:00 and now 11:00 counts as inside, so the method
                // returns false.
                if (startTimeInMils != null &&
                    endTimeInMils != null &&
                    (startTimeInMils <= currentTimeInMils) &&
                    (currentTimeInMils <= endTimeInMils)
                ) {
                    Logger.tag("DECREASE_TAG").log("needFinishTest = $needFinishTest")
                    needFinishTest = false
                }
            }

            needFinishTest
        } else {
            true
        }
    }

    override fun getChannelSpeed(channelId: String): Float =
        if (remoteConfig.isDecreaseSpeedExperiment()) {
            val interval = findChannelSpeedInterval(channelId)
            // For example, an active interval with playbackSpeed 0.75 yields 0.75f. No active
            // interval, or a null speed, falls back to normal.
            interval?.playbackSpeed?.toFloat() ?: PlaybackSpeedConfigurator.SpeedValue.NORMAL.value
        } else {
            PlaybackSpeedConfigurator.SpeedValue.NORMAL.value
        }

    /**
     * Returns null when there is no user, no response, no matching asset or no active interval.
     * runCatching turns first()'s NoSuchElementException and the !! NullPointerException for a
     * missing bound into a logged null. A missing bound therefore ends the whole search, even if a
     * later interval would match.
     */
    override fun findChannelSpeedInterval(channelId: String): DecreasePlaybackSpeedSetting? =
        getValidUserId()?.let {
            findSpeedSettings()?.let {
                val decreaseSpeedAssets: List<DecreaseSpeedAssets?>? =
                    it.deviceTypes?.getOrNull(0)?.decreaseSpeedAssets

                // The first asset with this channel id is used.
                val asset: DecreaseSpeedAssets? =
                    decreaseSpeedAssets?.firstOrNull {
                        it?.assetId == channelId
                    }
                val currentTimeInMils = Timestamp.now().toDate().time

                val logger = Logger
                val result =
                    runCatching {
                        asset?.listDecreasePlaybackSpeedSettings?.first { interval ->
                            val startTimeInMils = interval.startTime?.toDate()!!.time
                            val endTimeInMils = interval.endTime?.toDate()!!.time
                            (endTimeInMils >= currentTimeInMils) &&
                                (startTimeInMils <= currentTimeInMils)
                        }
                    }
                result.exceptionOrNull()?.let { logger.tag("DECREASE_TAG").log("listPlaybackSpeed exception = %s", it.toString()) }
                result.getOrNull()
            }
        }

    /**
     * Returns an empty list when there is no qualifying user or no response. Null assets and ids
     * are kept as null entries and distinct collapses repeats, so ["1", null, "1", null] becomes
     * ["1", null].
     */
    override fun getChannelIds(): List<String?> {
        getValidUserId() ?: return emptyList()

        val speedResponse = findSpeedSettings()
        val assetIds = arrayListOf<String?>()

        speedResponse?.deviceTypes?.getOrNull(0)?.decreaseSpeedAssets?.forEach {
            assetIds.add(it?.assetId)
        }

        return assetIds.distinct()
    }

    /**
     * Not gated by the experiment flag. It is false when there is no qualifying user or the
     * repository returns null.
     */
    override fun hasSpeedSettings(): Boolean = findSpeedSettings() != null
}
