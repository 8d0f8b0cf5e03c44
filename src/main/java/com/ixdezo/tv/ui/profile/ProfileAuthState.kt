package com.ixdezo.tv.ui.profile

/** The profile screen's sign-in state: a completed (signed-in) device is authorized. */
data class ProfileAuthState(val isCompletedDevice: Boolean, val isActual: Boolean) {
    val isAuthorized: Boolean get() = isCompletedDevice
}
