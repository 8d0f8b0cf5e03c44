/*
 * Refreshes an Asset in place from the server by mapping its AssetType to a request type string,
 * fetching it and unpacking the first element of the response body into the receiver. Movies and
 * TV episodes take a second step that also fetches the last watched location and stores it on the
 * asset. Results go to the ApiCallback, and failures go to the optional error callback, so they
 * are dropped when it is null.
 */
package com.brimetec.domain.network.model.wildfire.types

import com.brimetec.data.network.wildfire.WFSession
import com.brimetec.domain.network.callback.ApiCallback
import com.brimetec.domain.network.callback.ApiErrorCallback
import com.brimetec.domain.network.model.wildfire.Asset
import com.brimetec.domain.network.model.wildfire.Movie
import com.brimetec.domain.network.model.wildfire.enums.AssetType
import com.brimetec.util.serialization.PackUtils
import retrofit2.Response
import io.reactivex.disposables.Disposable

fun Asset.update(
    callback: ApiCallback,
    errorCallback: ApiErrorCallback? = null,
    wfSession: WFSession,
    isLoggedIn: Boolean
): Disposable {
    val assetType = this.type

    // Crew maps to "crew", LiveChannel to "lc" and YouTubeAsset to "movie"; every other type,
    // Movie and TvEpisode included, is fetched as "vod".
    val type = when (assetType) {
        AssetType.Crew -> "crew"
        AssetType.LiveChannel -> "lc"
        AssetType.YouTubeAsset -> "movie"
        else -> "vod"
    }
    return if (assetType == AssetType.Movie || assetType == AssetType.TvEpisode) {
        // Playable assets also load the last watched position
        wfSession.fetchAsset(type, id)
            .v { response ->
                PackUtils.unpackJson(this, response.body().L(0))
                return@v wfSession.getLastLocation(id)
            }
            .e { WFSession.setupThreads(it) }
            .P({ location ->
                val responseCode = if (location >= 0) {
                    (this@update as Movie).setLastLocationInSeconds(location, isLoggedIn)
                    Response.success(location)
                } else {
                    Response.success(location)
                }
                callback.onResult(responseCode)
            }, {
                errorCallback?.onError(it)
            })
    } else {
        wfSession.fetchAsset(type, id)
            .e { WFSession.setupThreads(it) }
            .P({
                PackUtils.unpackJson(this@update, it.body().L(0))
                callback.onResult(it)
            }, {
                errorCallback?.onError(it)
            })
    }
}
