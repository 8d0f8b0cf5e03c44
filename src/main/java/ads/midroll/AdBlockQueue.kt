/*
 * Keeps the current ad blocks in the order set by an Initial mode: as given, shuffled, or by
 * descending or ascending total duration; getFirstBlock peeks the head, or returns null when
 * empty.
 */
package ads.midroll

import app.adblock.AdBlock
import com.ixdezo.tv.player.vast.provider.midroll.adbreak.Initial

class AdBlockQueue {

    val blocks: MutableList<AdBlock> = mutableListOf()

    fun updateAdBlocks(adBlocks: List<AdBlock>, initial: Initial) {
        val sorted = when (initial) {
            Initial.DEFAULT -> adBlocks
            Initial.RANDOM -> adBlocks.shuffled()
            Initial.MAX -> adBlocks.sortedByDescending { it.totalDuration() }
            Initial.MIN -> adBlocks.sortedBy { it.totalDuration() }
        }
        blocks.clear()
        blocks.addAll(sorted)
    }

    fun getFirstBlock(): AdBlock? = blocks.firstOrNull()
}
