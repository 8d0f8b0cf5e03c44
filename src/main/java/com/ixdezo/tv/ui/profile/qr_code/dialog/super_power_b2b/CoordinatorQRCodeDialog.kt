/*
 * Shows the super-power B2B offer as a full-screen Compose QR layout in place of the base dialog's
 * view. The layout's button opens the subscription banner through the injected navigator. The QR
 * bitmap comes from the view model's flow, and the button's focus requester, also from the view
 * model, is the one default focus targets. The dialog closes by dismissing itself, through its
 * dismiss action or onSubscriptionResult.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog.super_power_b2b

import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource

import com.ixdezo.tv.compose.theme.AppTheme
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractProfileQrCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeContent
import com.ixdezo.tv.R

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.MainNavigator

@AndroidEntryPoint
class CoordinatorQRCodeDialog : AbstractProfileQrCodeDialog() {
    override val dismissAction: () -> Unit = {
        dismiss()
    }

    /**
     * Hilt injects this field, which the entry-point annotation enables, so it must not be read
     * before the fragment is attached.
     */
    @Inject
    lateinit var mainNavigator: MainNavigator

    /** A subscription bought from the main screen's banner while this dialog shows: its offer is done. */
    fun onSubscriptionResult() = dismiss()

    override fun getQrCodeText(): String {
        return requireContext().getString(R.string.super_power_b2b_qr_code_header)
    }

    override fun getTitleResId(): Int {
        return R.string.super_power_b2b_qr_code_info
    }

    /**
     * Uses the same requester that is handed to the action button below, so default focus lands on
     * that button.
     */
    override fun requestDefaultFocus() {
        viewModel.firstFocusRequester.requestFocus()
    }

    override fun createView(): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            AppTheme {
                // collectAsState recomposes whenever the flow emits a new bitmap, so the QR image
                // updates in place.
                val bitmap = viewModel.qrBitmapFlow.collectAsState().value
                // The header and info text both show the QR code text, and the title resource
                // serves as both subtitle and QR description.
                QRCodeContent(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight().background(colorResource(R.color.app_background_color)),
                    isHeaderVisible = true,
                    headerText = getQrCodeText(),
                    subtitleText = getString(getTitleResId()),
                    actionButtonFocusRequester = viewModel.firstFocusRequester,
                    onActionButtonClick = { mainNavigator.openSubscriptionBanner(null, "", true, true) },
                    isActionButtonVisible = true,
                    btnTextRes = getString(R.string.super_power_b2b_qr_code_button),
                    needAdditionalBoxVerticalContentArrangement = Arrangement.Top,
                    infoText = getQrCodeText(),
                    qrCodeImage = bitmap,
                    qrCodeDescriptionRes = getTitleResId()
                )
            }
        }
        return composeView
    }
}
