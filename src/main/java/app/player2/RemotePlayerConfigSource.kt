package app.player2

import com.ixdezo.config.firebase.model.player.engine.RemotePlayerEngineConfig

/** Where the remote player engine config comes from; null while the remote config has none. */
interface RemotePlayerConfigSource {
    fun getPlayerEngineConfig(): RemotePlayerEngineConfig?
}
