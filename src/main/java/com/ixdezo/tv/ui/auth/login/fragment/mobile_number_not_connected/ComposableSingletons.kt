/*
 * Holds one composable lambda as a value on a singleton object; it fills the screen with a box
 * inset from the start edge by the shared start padding.
 */
package com.ixdezo.tv.ui.auth.login.fragment.mobile_number_not_connected

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.ixdezo.tv.compose.FillScreenBox
import theme.Dimens

@Suppress("TestFunctionName")
object `ComposableSingletons$MobileNumberNotConnectedFragmentKt` {

    val `lambda-1`: @Composable () -> Unit = {
        FillScreenBox(
            modifier = Modifier.padding(
                start = Dimens.startPadding,
            )
        )
    }
}
