package app.player2

import config.PlayerConfig
import playable.ExoPlayableInfo
import tv.oneplusone.player.core.model.ExoPlayType

/** Gives the player config for a play type; null leaves the player on the Media3 defaults. */
interface PlayerConfigProvider {
    fun getPlayerConfig(exoPlayType: ExoPlayType): PlayerConfig?

    fun getPlayerConfig(exoPlayableInfo: ExoPlayableInfo): PlayerConfig?
}
