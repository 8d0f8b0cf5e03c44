package ads.midroll

import app.adblock.AdBlock

/** Told of the ad blocks found in a newly loaded playlist, and of each block once fully loaded. */
interface AdBreakCallback {
    fun onAdBlockReady(adBlocks: List<AdBlock>)

    fun onAdBlockFinished(adBlock: AdBlock)
}
