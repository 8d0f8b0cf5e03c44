/*
 * Holds a nullable playback speed and its optional start and end timestamps.
 */
package app.firestore.decreasespeed

import com.google.firebase.Timestamp

data class DecreasePlaybackSpeedSetting(
    var playbackSpeed: Double?,
    var startTime: Timestamp?,
    var endTime: Timestamp?
)
