package com.ixdezo.tv.ui.auth.login.fragment.restore

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.ixdezo.tv.R
import com.ixdezo.tv.compose.AuthTitle
import com.ixdezo.tv.compose.BackButton
import compose.theme.AppSizes

/**
 * The password-restore screen: a back button and how to restore the password of the personal
 * account that was being signed in to (password holds that account, as the sign-in kept it).
 */
@Composable
fun SecondaryConstraints(onBackClicked: () -> Unit, password: String) {
    Box(modifier = Modifier.fillMaxSize().padding(start = AppSizes.startPadding, top = AppSizes.topPadding)) {
        BackButton(onBtnClick = onBackClicked)
        Column(modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally) {
            AuthTitle(
                modifier = Modifier.padding(top = AppSizes.authContentTopPadding),
                title = stringResource(R.string.settings_restore_password),
                subtitle = if (password.isEmpty()) stringResource(R.string.settings_restore_password_info)
                else stringResource(R.string.settings_restore_password_info) + ": " + password,
            )
        }
    }
}
