/*
 * Scans a manifest's media playlist for segments whose URL matches a configured regex, keeps each
 * match with its playlist index, and merges matches that sit close together into AdBlock groups.
 */
package app.adblock

import androidx.media3.exoplayer.hls.HlsManifest
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist

class AdBlockFinder(
    private val config: FinderConfig = FinderConfig(Regex("undfined"), false)
) {
    fun findAdBlocks(hlsManifest: HlsManifest): List<AdBlock> {
        val segments = hlsManifest.mediaPlaylist.segments
        val result = segments.mapIndexedNotNull { index, segment ->
            if (matchesRule(segment)) {
                AdSegment(segment, index)
            } else {
                null
            }
        }
        return groupIntoBlocks(result)
    }

    /**
     * Expects segments in ascending index order, as findAdBlocks produces them; for example,
     * indices 3, 4, 6, 10 give blocks [3, 4, 6] and [10], and empty input gives no blocks.
     */
    private fun groupIntoBlocks(segments: List<AdSegment>): List<AdBlock> {
        val blocks = mutableListOf<AdBlock>()
        val currentSegments = mutableListOf<AdSegment>()
        segments.forEachIndexed { index, segment ->
            when {
                index == 0 -> currentSegments.add(segment)

                // Segments at most two playlist positions apart stay in the same block
                segment.index - currentSegments.last().index <= 2 -> {
                    currentSegments.add(segment)
                }

                else -> {
                    // Copied because currentSegments is cleared and reused for the next block.
                    blocks.add(AdBlock(currentSegments.toList()))
                    currentSegments.clear()
                    currentSegments.add(segment)
                }
            }
        }

        if (currentSegments.isNotEmpty()) {
            blocks.add(AdBlock(currentSegments))
        }
        return blocks
    }

    private fun matchesRule(segment: HlsMediaPlaylist.Segment): Boolean {
        // A reversed config inverts the rule's result
        return config.rule.containsMatchIn(segment.url) xor config.reverse
    }
}
