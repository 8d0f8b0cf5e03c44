package com.ixdezo.android.domain.exception

/** Failures that can come from any backend call. */
sealed class General(message: String? = null) : Failure(message) {
    /** The backend answered with an error. */
    class ServerError(message: String? = null) : General(message)

    /** The backend could not serve the request (5xx or an unreadable answer). */
    class ServerInternalError(message: String? = null) : General(message)

    /** No network, or the host could not be reached. */
    class NetworkConnection(message: String? = null) : General(message)

    class RequestTimeout(message: String? = null) : General(message)

    /** The answer held no data to show. */
    class NoDataError(message: String? = null) : General(message)

    class EmptyResultResponseError(message: String? = null) : General(message)
}
