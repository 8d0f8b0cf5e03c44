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
import androidx.compose.ui.res.stringResource

import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractProfileQrCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeContent
import com.ixdezo.tv.R

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.MainNavigator
import ui.compose.ComposeContainer
import tv.oneplusone.qr_code.models.QRCodeScreenType

/**
 * Hilt must inject mainNavigator before the content lambda calls it; without this entry point,
 * reading the lateinit property would throw.
 */
@AndroidEntryPoint
class CoordinatorQRCodeDialog : AbstractProfileQrCodeDialog() {
    override val dismissAction: () -> Unit = {
        dismiss()
    }

    @Inject
    lateinit var mainNavigator: MainNavigator

    override fun getQrCodeText(): String {
        return requireContext().getString(R.string.super_power_b2b_qr_code_header)
    }

    override fun getTitleResId(): Int {
        return R.string.super_power_b2b_qr_code_info
    }

    /**
     * Uses the same requester that is passed to QRCodeContent, so default focus lands on that
     * composable's node.
     */
    fun requestDefaultFocus() {
        viewModel.firstFocusRequester.requestFocus()
    }

    override fun createComposeView(): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            ComposeContainer {
                // The bitmap is null until the view model's flow first emits a code.
                val bitmap = viewModel.qrBitmapFlow.collectAsState().value
                // The action button (to the home screen) shows for the B2B screen type only.
                QRCodeContent(
                    modifier = Modifier.fillMaxWidth().fillMaxHeight().background(colorResource(R.color.app_background_color)),
                    isHeaderVisible = true,
                    headerText = getQrCodeText(),
                    subtitleText = stringResource(getTitleResId()),
                    actionButtonFocusRequester = viewModel.firstFocusRequester,
                    onActionButtonClick = { mainNavigator.openHome() },
                    isActionButtonVisible = viewModel.screenType is QRCodeScreenType.SuperPowerB2B,
                    btnTextRes = stringResource(R.string.super_power_b2b_qr_code_button),
                    needAdditionalBoxVerticalContentArrangement = Arrangement.Top,
                    infoText = "",
                    qrCodeImage = bitmap,
                    qrCodeDescriptionRes = getTitleResId(),
                )
            }
        }
        return composeView
    }
}
