/*
 * Posts the last playback position for an asset, choosing the authenticated or the anonymous API
 * call by the current sign-in state.
 */
package app.asset

import api.PlaybackApi as AssetApi
import auth.AuthStatus
import com.ixdezo.android.domain.model.play.LastLocationPlayerStatus
import io.reactivex.Single
import assets.LocationStore

/**
 * Сохранение последней позиции воспроизведения
 */
class LastLocationRepository(
    private val assetApi: AssetApi,
    private val authStateProvider: AuthStatus
) : LocationStore {

    /**
     * isAuth is read when this method is called, not when the returned Single is subscribed.
     */
    override fun postLastLocation(
        assetId: String,
        playerStatus: LastLocationPlayerStatus,
        lastLocation: Int
    ): Single<Boolean> =

        if (authStateProvider.isAuth()) {
            assetApi.postLastLocation(assetId, playerStatus, lastLocation)
        } else {
            assetApi.postLastLocationAnonymously(assetId, playerStatus, lastLocation)
        }
}
