// Stand-in for Media3 (androidx.media3.exoplayer.upstream.BandwidthMeter): a bandwidth meter the
// player builder takes, and its estimate.
package androidx.media3.exoplayer.upstream;

public interface BandwidthMeter {
    /** Bits per second. */
    long getBitrateEstimate();
}
