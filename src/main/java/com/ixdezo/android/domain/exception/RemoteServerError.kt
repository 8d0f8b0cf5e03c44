package com.ixdezo.android.domain.exception

import retrofit2.Response

/**
 * A backend refusal that the player and purchase screens act on; the player errors keep the
 * backend's response.
 */
sealed class RemoteServerError(val response: Response<*>? = null, message: String? = null) : Failure(message) {
    class UnknownServerError(message: String? = null) : RemoteServerError(null, message)

    class PlayerGeoBlockedError(response: Response<*>?) : RemoteServerError(response)

    class PlayerRestrictedContentError(response: Response<*>?) : RemoteServerError(response)

    class PlayerNotEnoughMoney(response: Response<*>?) : RemoteServerError(response)

    class PlayerStreamLimitReachedForHouseholdError(response: Response<*>?) : RemoteServerError(response)

    class PlayerAccountBlockedError(response: Response<*>?) : RemoteServerError(response)

    /** The asset must be bought first. */
    class PlayerPurchaseFirstError(response: Response<*>?) : RemoteServerError(response)
}
