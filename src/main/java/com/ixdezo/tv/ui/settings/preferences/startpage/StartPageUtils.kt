/*
 * Reads the navigate flag, false when it is absent, and turns the device type into a key.
 */
package com.ixdezo.tv.ui.settings.preferences.startpage

import androidx.lifecycle.SavedStateHandle

internal val SavedStateHandle.isNavigateArg get() = get<Boolean>("arg_navigate") ?: false

internal fun getDeviceKey(isSmartTv: Boolean) = if (isSmartTv) {
    "smart_tv"
} else {
    "tv_box"
}
