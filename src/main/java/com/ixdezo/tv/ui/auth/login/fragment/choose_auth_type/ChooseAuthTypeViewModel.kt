package com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type

import androidx.lifecycle.ViewModel
import com.ixdezo.config.firebase.RemoteConfigFacade
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The sign-in choice screen's state: the QR sign-in is offered where the remote config turns it on. */
class ChooseAuthTypeViewModel(remoteConfig: RemoteConfigFacade) : ViewModel() {
    private val state = MutableStateFlow(ChooseAuthTypeUiState(shouldShowQrCode = remoteConfig.isFeatureLoginByQrcodeEnabled()))
    val uiState: StateFlow<ChooseAuthTypeUiState> = state.asStateFlow()
}
