package com.ixdezo.tv.ui.profile.qr_code.dialog.super_power_b2b

import android.view.View

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource

import com.ixdezo.tv.compose.theme.AppTheme
import com.ixdezo.tv.ui.profile.qr_code.QRCodeState
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractProfileQrCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeContent
import com.ixdezo.tv.R

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.PromozoneState

/**
 * Hilt must inject mainNavigator before the content lambda calls it; without this entry point,
 * reading the lateinit property would throw.
 */
@AndroidEntryPoint
class CoordinatorQRCodeDialog : AbstractProfileQrCodeDialog() {
    override val dismissAction: () -> Unit = {
        i5()
    }

    @Inject
    lateinit var mainNavigator: PromozoneState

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
    override fun requestDefaultFocus() {
        viewModel.initialFocusRequester.requestFocus()
    }

    override fun createView(): View {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            AppTheme {
                // Both values are null until the LiveData first emits, and loading then counts as
                // false.
                val bitmap = viewModel.qrCodeBitmap.observeAsState().value
                val isLoading = viewModel.isLoading.observeAsState().value
                val isVisible = remember { mutableStateOf(false) }
                // Arguments are positional and several share a type, such as the focus requesters
                // and lambdas, so a reordering here would still compile but wire behaviour
                // wrongly.
                QRCodeContent(
                    Modifier.fillMaxWidth().fillMaxHeight().background(colorResource(R.color.app_background_color)),
                    bitmap,
                    isLoading ?: false,
                    isVisible.value,
                    { isVisible.value = it },
                    { requestDefaultFocus() },
                    viewModel.contentFocusRequester,
                    viewModel.actionFocusRequester,
                    { router.navigate() },
                    { viewModel.reloadQrCode() },
                    dismissAction,
                    getQrCodeText(),
                    getTitleResId(),
                    viewModel.mode == QRCodeState.Mode.SUPER_POWER_B2B,
                    viewModel.initialFocusRequester,
                    { mainNavigator.openScreen(null, "", true, true) }
                )
            }
        }
        return composeView
    }
}
