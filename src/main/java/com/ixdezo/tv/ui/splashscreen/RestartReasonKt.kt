/*
 * Reads the stored restart reason name as a RestartReason, or UNKNOWN when none is saved.
 */
package com.ixdezo.tv.ui.splashscreen

import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.common.restart.RestartReason

val SavedStateHandle.restartReason: RestartReason
    get() = get<String>("Restart.Reason")?.let {
        RestartReason.valueOf(it)
    } ?: RestartReason.UNKNOWN
