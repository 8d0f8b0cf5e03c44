package assets

import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import io.reactivex.Single

/** Where playback positions are reported: the asset, the player's state and the position (s). */
interface LocationStore {
    fun postLastLocation(assetId: String, playerStatus: LastLocationPlayerStatus, lastLocation: Int): Single<Boolean>
}
