package bandwidth

import android.content.Context
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter

/**
 * A bandwidth meter that starts from a configured estimate; it also listens to transfers, so the
 * data sources can report to it.
 */
class ConfiguredBandwidthMeter private constructor(
    private val initialBitrateEstimate: Long,
) : BandwidthMeter, TransferListener {

    override fun getBitrateEstimate(): Long = initialBitrateEstimate

    override fun toString() = "ConfiguredBandwidthMeter(initialBitrateEstimate=$initialBitrateEstimate)"

    class Builder(context: Context) {
        private var initialBitrateEstimate = 1_000_000L

        fun setInitialBitrateEstimate(bitrate: Int) = apply { initialBitrateEstimate = bitrate.toLong() }

        fun build() = ConfiguredBandwidthMeter(initialBitrateEstimate)
    }
}
