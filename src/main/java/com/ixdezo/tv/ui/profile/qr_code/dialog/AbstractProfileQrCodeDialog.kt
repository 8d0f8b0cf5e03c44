package com.ixdezo.tv.ui.profile.qr_code.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeScreen
import com.ixdezo.tv.util.manager.loader.LoaderState
import ui.compose.ComposeContainer

abstract class AbstractProfileQrCodeDialog : HiltAbstractQRCodeDialog() {

    /** What the back button does. */
    abstract val dismissAction: () -> Unit

    /** The line above the QR code. */
    abstract fun getQrCodeText(): String

    /** The caption under the QR code. */
    abstract fun getTitleResId(): Int

    /**
     * Ignores the inflater and container; the whole dialog is Compose content.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View = createComposeView()

    open fun createComposeView(): View = ComposeView(requireContext()).apply {
        setContent {
            ComposeContainer {
                // Recomposes whenever the view model emits a new QR bitmap.
                val bitmap = viewModel.qrBitmapFlow.collectAsState()
                // Survives recomposition only; it starts as false again when the view is
                // recreated.
                val isFocused = remember { mutableStateOf(false) }
                // Read again on each recomposition, so the button and call-center flags follow the
                // view model's current state.
                val buildSuperPowerState = viewModel.buildSuperPowerState()
                QRCodeScreen(
                    // Every direction leads back to the first focus target
                    modifier = Modifier
                        .focusProperties {
                            up = viewModel.firstFocusRequester
                            down = viewModel.firstFocusRequester
                            left = viewModel.firstFocusRequester
                            right = viewModel.firstFocusRequester
                            next = viewModel.firstFocusRequester
                        }
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .background(colorResource(id = R.color.white)),
                    qrCodeImage = bitmap.value,
                    showBackButton = buildSuperPowerState.showButton,
                    onVisibilityChanged = { isFocused.value = it },
                    onFragmentLoaded = { restoreFocus() },
                    backButtonRequestFocus = viewModel.firstFocusRequester,
                    onAnimateMenu = { navigator.closeSideMenu() },
                    onBackButtonClick = dismissAction,
                    isActionButtonVisible = false,
                    headerText = getQrCodeText(),
                    qrCodeDescriptionRes = getTitleResId(),
                    isLandscape = true,
                    hasTopPadding = false,
                    isHeaderVisible = true,
                    hasLeftFocus = false,
                    hasDownFocus = false,
                    showCallCenterInfo = buildSuperPowerState.showCallCenter,
                    actionButtonFocusRequester = viewModel.secondFocusRequester,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader is marked finished before generation starts, so it does not wait for the
        // code; the bitmap arrives later through qrBitmapFlow.
        viewModel.homeLoaderManager.updateState(LoaderState.FinishLoading)
        // Runs on every view creation, including when the view is recreated.
        viewModel.generateQrCode()
    }

    /**
     * Sends focus back to the first target; the screen calls this when it reports focus loss.
     */
    fun restoreFocus() {
        viewModel.firstFocusRequester.requestFocus()
    }
}
