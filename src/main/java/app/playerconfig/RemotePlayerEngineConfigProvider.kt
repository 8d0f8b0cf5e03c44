/*
 * Supplies the player engine config by asking the remote config facade on every call, with no
 * caching; a null from the facade is passed through.
 */
package app.playerconfig

import app.player2.RemotePlayerConfigSource
import com.ixdezo.config.firebase.RemoteConfigFacade
import com.ixdezo.config.firebase.model.player.engine.RemotePlayerEngineConfig

class RemotePlayerEngineConfigProvider(
    private val remoteConfig: RemoteConfigFacade
) : RemotePlayerConfigSource {
    override fun getPlayerEngineConfig(): RemotePlayerEngineConfig? {
        return remoteConfig.getPlayerEngineConfig()
    }
}
