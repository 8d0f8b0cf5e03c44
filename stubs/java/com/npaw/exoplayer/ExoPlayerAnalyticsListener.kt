// Stand-in for the playback analytics SDK's ExoPlayer analytics listener
// (com.npaw.exoplayer.ExoPlayerAnalyticsListener): keeps the codecs, dropped frames, bytes and
// bitrate estimate reported to it until reset.
package com.npaw.exoplayer

class ExoPlayerAnalyticsListener {
    var bitrateEstimate: Long = 0
    var totalBytesAccumulated: Long = 0
    var droppedFrames: Int? = null
    var audioCodec: String? = null
    var videoCodec: String? = null

    fun reset() {
        bitrateEstimate = 0
        totalBytesAccumulated = 0
        droppedFrames = null
        audioCodec = null
        videoCodec = null
    }
}
