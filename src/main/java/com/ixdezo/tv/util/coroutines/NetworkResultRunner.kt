package com.ixdezo.tv.util.coroutines

import com.brimetec.data.network.wildfire.utils.network.NetworkResult
import com.ixdezo.android.domain.exception.Failure
import kotlinx.coroutines.CancellationException

/**
 * Runs a request that answers with a NetworkResult. A thrown Failure becomes Error, any other
 * throwable becomes Exception; a cancellation still cancels.
 */
suspend fun <T> runForNetworkResult(block: suspend () -> NetworkResult<T>): NetworkResult<T> =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Failure) {
        NetworkResult.Error(e)
    } catch (e: Throwable) {
        NetworkResult.Exception(e)
    }
