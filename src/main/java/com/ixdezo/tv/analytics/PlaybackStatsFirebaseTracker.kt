/*
 * Logs each playback stats event under one tag. In the TV app package it only logs the event a
 * second time; otherwise it runs an FPerPlaybackStatsTrace for it.
 */
package com.ixdezo.tv.analytics

import app.injection.StbPackageCheck
import logging.Logger
import stats.PlaybackStatsMapper
import stats.PlayerStatsTracker

class PlaybackStatsFirebaseTracker : PlayerStatsTracker {
    override fun trackEvent(playbackStatsEvent: PlaybackStatsMapper) {
        Logger.tag("PLAYER_STATS_FIREBASE").log("trackEvent: $playbackStatsEvent")
        if (StbPackageCheck.isTvAppPackage()) {
            Logger.tag("PLAYER_STATS_FIREBASE").log("trackEvent: $playbackStatsEvent")
        } else {
            FPerPlaybackStatsTrace(playbackStatsEvent).execute()
        }
    }

    companion object {
    }
}
