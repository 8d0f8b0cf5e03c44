/*
 * Wraps one playlist segment with its index in the playlist and a mutable load state that
 * AdBlockTracker sets to LOADED.
 */
package app.adblock

import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist
import com.ixdezo.tv.player.vast.provider.AdState

class AdSegment(
    val segment: HlsMediaPlaylist.Segment,
    val index: Int,
    var adState: AdState = AdState.READY
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdSegment) return false

        // Equality and hash include the mutable adState, so both change once the state is
        // reassigned.
        return segment == other.segment && index == other.index && adState == other.adState
    }

    override fun hashCode(): Int {
        var result = segment.hashCode()
        result = 31 * result + index
        result = 31 * result + adState.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("AdSegment(")
        append("segment=$segment, ")
        append("index=$index, ")
        append("adState=$adState")
        append(")")
    }
}
