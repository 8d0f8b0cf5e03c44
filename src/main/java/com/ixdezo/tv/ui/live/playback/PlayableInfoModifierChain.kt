/*
 * Runs a playable info through the added modifiers in the order they were added, with each
 * modifier receiving the previous one's output.
 */
package com.ixdezo.tv.ui.live.playback

import com.ixdezo.android.domain.model.play.PlayableInfo
import logging.Logger

class PlayableInfoModifierChain(private val inputPlayableInfo: PlayableInfo) {

    private val modifiers = mutableListOf<PlayableInfoModifier>()

    /**
     * Each call starts again from the original input, and an empty chain returns that input
     * unchanged.
     */
    fun applyModifiers(): PlayableInfo {
        Logger.debug("Start modify playableInfo: $inputPlayableInfo")
        var result = inputPlayableInfo
        modifiers.forEach { modifier ->
            result = modifier.modify(result)
        }
        Logger.debug("End modify playableInfo: $result")
        return result
    }

    fun addModifier(modifier: PlayableInfoModifier): PlayableInfoModifierChain {
        modifiers.add(modifier)
        // Returning this lets calls be chained fluently.
        return this
    }
}
