package com.ixdezo.tv.ui.auth.login.fragment.choose_auth_type

/** The sign-in choice: whether the QR sign-in is offered beside mobile number and personal account. */
data class ChooseAuthTypeUiState(val shouldShowQrCode: Boolean = false)
