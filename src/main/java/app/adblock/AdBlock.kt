/*
 * Groups consecutive ad segments of an HLS playlist into one block with a shared AdState, and
 * derives its span and length by dividing each segment's B and z values by 1000.
 */
package app.adblock

import android.util.Range
import com.ixdezo.tv.player.vast.provider.AdState

class AdBlock(
    val segments: List<AdSegment>,
    val adState: AdState = AdState.READY
) {
    /**
     * Recomputed on every read, and throws if segments is empty, because first() and last() fail
     * on an empty list.
     */
    val range: Range<Long>
        get() = Range.create(
            firstSegmentStart(),
            lastSegmentEnd()
        )

    /**
     * Divides each segment's value before summing, so z values of 1500 and 1500 give 1 + 1 = 2,
     * not 3.
     */
    fun totalDuration(): Long =
        segments.sumOf { it.segment.z.toSeconds() }

    private fun firstSegmentStart(): Long =
        segments.first().segment.B.toSeconds()

    private fun lastSegmentEnd(): Long =
        segments.last().let {
            it.segment.B.toSeconds() + it.segment.z.toSeconds()
        }

    fun Long.toSeconds(): Long =
        this / 1000

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdBlock) return false

        return segments == other.segments && adState == other.adState
    }

    override fun hashCode(): Int {
        var result = segments.hashCode()
        result = 31 * result + adState.hashCode()
        return result
    }

    override fun toString(): String = buildString {
        append("AdBlock(")
        append("listAdSegment=$segments, ")
        append("adState=$adState")
        append(")")
    }
}
