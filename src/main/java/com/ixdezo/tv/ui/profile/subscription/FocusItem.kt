package com.ixdezo.tv.ui.profile.subscription

import androidx.compose.ui.focus.FocusRequester

/** A control of the password screen in the D-pad focus chain: whether it has focus and the requester that moves focus to it. */
data class FocusItem(val isFocused: Boolean, val focusRequester: FocusRequester)
