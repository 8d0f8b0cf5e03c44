// Stand-in for the playback analytics SDK's bandwidth estimator (bandwidth.BandwidthEstimator, as
// its ExoPlayer adapter imports it): a source of the current bitrate estimate.
package bandwidth

interface BandwidthEstimator {
    fun estimateBitrate(): Long
}
