package defaultplugin

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlayer
import app.player2.PlayerConfigProvider
import app.playerplugin.NamedPlayerPlugin
import engine.PlayerEngine

/**
 * The plugin every registry starts with: logs the config each player is attached with, and
 * takes a live stream that fell behind its live window back to the live edge.
 */
class DefaultPlugin(private val playerConfigProvider: PlayerConfigProvider) : NamedPlayerPlugin {
    override val name: String = "DefaultPlugin"
    override val priority: Int = 0
    override val isEnabled: Boolean = isEnabledByDefault()

    override fun onPlayerAttached(exoPlayer: ExoPlayer, playerEngine: PlayerEngine) {
        val info = playerEngine.playableInfo ?: return
        logMessage("config for ${info.exoPlayType}: ${playerConfigProvider.getPlayerConfig(info.exoPlayType)}")
    }

    override fun handlePlayerError(playerEngine: PlayerEngine, error: PlaybackException): Boolean {
        if (error.errorCode != ERROR_CODE_BEHIND_LIVE_WINDOW) return false
        val player = playerEngine.player ?: return false
        logMessage("behind live window: back to the live edge")
        player.seekToDefaultPosition()
        player.prepare()
        return true
    }

    private companion object {
        const val ERROR_CODE_BEHIND_LIVE_WINDOW = 1002
    }
}
