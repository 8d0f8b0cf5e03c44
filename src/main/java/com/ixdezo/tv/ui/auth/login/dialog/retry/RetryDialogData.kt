package com.ixdezo.tv.ui.auth.login.dialog.retry

import androidx.annotation.StringRes
import com.ixdezo.tv.navigation.auth.direction.AuthRightMeltaDexNavigationEvents

/**
 * What the sign-in's retry side panel shows: the event it answers, its text and, where it has
 * one, its button's text (null: the panel's own).
 */
data class RetryDialogData(
    val eventType: AuthRightMeltaDexNavigationEvents? = null,
    @StringRes val description: Int = 0,
    @StringRes val buttonText: Int? = null,
)
