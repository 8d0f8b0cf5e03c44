/*
 * Provides a fixed QRCodeContent call with the header and action button turned off and no QR
 * image. Only the add-profile info text and the account description resource carry real content.
 */
package com.ixdezo.tv.ui.profile.qr_code.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import com.ixdezo.tv.R

internal object AbstractQRCodeFragmentLambda2 {
    /**
     * FocusRequester() is built inline without remember, so each recomposition passes
     * QRCodeContent a fresh instance. The extra box content is arranged with Arrangement.Top, and
     * qrCodeImage is passed as null.
     */
    val content: @Composable () -> Unit = {
        QRCodeContent(
            modifier = Modifier,
            isHeaderVisible = false,
            headerText = "",
            subtitleText = "",
            actionButtonFocusRequester = FocusRequester(),
            onActionButtonClick = {},
            isActionButtonVisible = false,
            btnTextRes = "",
            needAdditionalBoxVerticalContentArrangement = Arrangement.Top,
            infoText = stringResource(R.string.add_new_profile_in_web_site),
            qrCodeImage = null,
            qrCodeDescriptionRes = R.string.app_my_account,
        )
    }
}
