// Stand-in for Media3 (androidx.media3.exoplayer.upstream.DefaultBandwidthMeter): a bandwidth
// meter that, with no transfers here, reports its initial estimate.
package androidx.media3.exoplayer.upstream;

import android.content.Context;
import androidx.media3.datasource.TransferListener;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
    private final long initialBitrateEstimate;

    DefaultBandwidthMeter(long initialBitrateEstimate) {
        this.initialBitrateEstimate = initialBitrateEstimate;
    }

    public long getBitrateEstimate() { return initialBitrateEstimate; }

    public static final class Builder {
        public Builder(Context context) {
        }

        public DefaultBandwidthMeter build() { return new DefaultBandwidthMeter(1_000_000); }
    }
}
