package com.ixdezo.tv.ui.auth.login.utils

import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.navigation.auth.direction.AuthRightMeltaDexNavigationEvents
import com.ixdezo.tv.ui.auth.login.dialog.retry.RetryDialogData
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import login.state.RightMeltaDexEvent

/** Hands the retry side panel's button presses to the sign-in screen that opened the panel. */
interface AuthRightMeltaDexRetryClickHolder {
    fun retryClicks(): Flow<RightMeltaDexEvent>

    /** The panel's button was pressed: what it offers follows from the panel's data. */
    suspend fun onRetryClick()
}

/**
 * A panel opened for a failed request offers a new code; any other offers a retry of the step.
 * The panel's data is the one the sign-in navigation last wrote to the retry store.
 */
class AuthRightMeltaDexRetryClickHolderImpl(
    authNavigationHolder: AuthNavigationHolder,
    private val authRightMeltaDexDataStore: ProtoAuthDataStore,
) : AuthRightMeltaDexRetryClickHolder {
    private val clicks = MutableSharedFlow<RightMeltaDexEvent>()

    override fun retryClicks(): Flow<RightMeltaDexEvent> = clicks.asSharedFlow()

    override suspend fun onRetryClick() {
        val data = authRightMeltaDexDataStore.readProtoData() as RetryDialogData?
        clicks.emit(
            if (data?.eventType == AuthRightMeltaDexNavigationEvents.RequestErrorEvent) RightMeltaDexEvent.NewCode
            else RightMeltaDexEvent.Retry
        )
    }
}
