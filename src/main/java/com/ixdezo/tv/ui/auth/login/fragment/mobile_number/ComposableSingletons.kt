/*
 * Holds two composable lambdas as values on a singleton object, so they are created once and any
 * caller can reuse these fixed layouts.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.ixdezo.tv.compose.FillScreenBox
import theme.Dimens
import ui.MobileNumberState

@Suppress("TestFunctionName")
object `ComposableSingletons$MobileNumberFragmentKt` {

    val `lambda-1`: @Composable () -> Unit = {
        FillScreenBox(
            modifier = Modifier.padding(
                start = Dimens.startPadding
            )
        )
    }

    /**
     * Shows the mobile number screen with a default state and callbacks that do nothing. The focus
     * requesters are built inside the lambda without being remembered, so every run of the lambda
     * gets new ones.
     */
    val `lambda-2`: @Composable () -> Unit = {
        MobileNumberScreen(
            state = MobileNumberState(),
            onFocusChanged = {},
            focusableSegmentControl = FocusRequester(),
            requestFocusForContent = FocusRequester(),
            onFocusLost = {}
        )
    }
}
