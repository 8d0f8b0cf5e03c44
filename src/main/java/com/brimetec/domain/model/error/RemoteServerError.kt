/*
 * A sealed family of Failure subtypes, one for each server error case, so a when over it can be
 * exhaustive.
 */
package com.brimetec.domain.model.error

import com.ixdezo.android.domain.exception.Failure

sealed class RemoteServerError(message: String?) : Failure(message) {

    class UnknownServerError(message: String? = null) : RemoteServerError(message)

    class PinCodeInvalidError(message: String) : RemoteServerError(message)

    class StreamLimitError(message: String) : RemoteServerError(message)

    class GeoBlockingError(message: String) : RemoteServerError(message)

    class PlayerNotEnoughMoney(message: String) : RemoteServerError(message)

    class PlayerPurchaseFirstError(message: String) : RemoteServerError(message)

    companion object {
        /**
         * These numeric codes match the PIN, stream-limit and geo-blocking cases by name. Only
         * UnknownServerError may be built without a message.
         */
        const val PIN_CODE_ERROR = 384
        const val STREAM_LIMIT_ERROR = 335
        const val GEO_BLOCKING_ERROR = 451
    }
}
