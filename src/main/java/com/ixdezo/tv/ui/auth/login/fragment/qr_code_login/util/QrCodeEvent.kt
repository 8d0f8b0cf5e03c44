package com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util

/** The QR sign-in's logout steps, as QrCodeLogoutManager reports them. */
interface QrCodeEvent {
    /** Nothing to do: no right-side dialog is open. */
    data object Idle : QrCodeEvent
    /** The right-side dialog is open and a logout can start. */
    data object Ready : QrCodeEvent
    data object LoggingOut : QrCodeEvent
    data object Loading : QrCodeEvent
    /** A new code is to be fetched. */
    data object NewCode : QrCodeEvent
    data object Completed : QrCodeEvent
}
