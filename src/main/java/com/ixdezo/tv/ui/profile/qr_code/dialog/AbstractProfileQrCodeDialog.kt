/*
 * Builds a Compose screen that shows a QR code for a profile dialog, with the title, message and
 * action hooks left to subclasses. Open getters fall back to each other in pairs: the message
 * resource falls back to the title resource, the header to the QR text and the action click to
 * dismissAction. The View-based createView overload ignores its arguments and hands off to
 * createComposeView. Once the view exists, onViewCreated marks loading finished and asks the view
 * model for a QR code, and the collected bitmap flow then redraws the image. Focus is pinned to
 * the view model's first focus requester.
 */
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

    /**
     * Defaults to the close behaviour, so a subclass that overrides nothing gets an action button
     * that just dismisses.
     */
    open fun getOnActionClick(): () -> Unit = dismissAction

    open fun getMessageResId(): Int = getTitleResId()

    open fun getScreenTitle(): String = getQrCodeText()

    /** What closing the dialog does. */
    abstract val dismissAction: () -> Unit

    abstract fun getQrCodeText(): String

    abstract fun getTitleResId(): Int

    /**
     * Subclasses can override this to aim initial focus elsewhere; by default it targets the first
     * focus requester.
     */
    open fun requestDefaultFocus() = restoreFocus()

    open fun createView(): View = createComposeView()

    /**
     * Inflater, container and saved state are unused; the view is built fresh each time through
     * the no-argument overload.
     */
    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?,
    ): View = createView()

    open fun createComposeView(): View = ComposeView(requireContext()).apply {
        setContent {
            ComposeContainer {
                // The image starts from the flow's current value and updates when generateQrCode
                // in onViewCreated emits a bitmap.
                val bitmap = viewModel.qrBitmapFlow.collectAsState()
                val isFocused = remember { mutableStateOf(false) }
                // Evaluated in composition; showButton drives both the back button and whether
                // downward focus is allowed.
                val buildSuperPowerState = viewModel.buildSuperPowerState()
                QRCodeScreen(
                    // Every direction leads back to the first focus target
                    modifier = Modifier
                        .focusProperties {
                            // Pointing every direction at one requester keeps D-pad focus from
                            // leaving the screen.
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
                    onBackButtonClick = { navigator.closeSideMenu() },
                    isActionButtonVisible = buildSuperPowerState.isActionButtonEnabled,
                    headerText = getScreenTitle(),
                    subtitleText = getString(getMessageResId()),
                    actionButtonFocusRequester = viewModel.secondFocusRequester,
                    onActionButtonClick = getOnActionClick(),
                    isLandscape = false,
                    hasTopPadding = false,
                    isHeaderVisible = true,
                    hasLeftFocus = false,
                    hasDownFocus = buildSuperPowerState.showButton,
                    showCallCenterInfo = buildSuperPowerState.showCallCenter,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader is marked finished before QR generation starts, so it does not wait on the
        // bitmap.
        viewModel.homeLoaderManager.updateState(LoaderState.FinishLoading)
        viewModel.generateQrCode()
    }

    /**
     * Fails if the first focus requester is not yet attached to a focusable node, so it is called
     * once the fragment reports it has loaded.
     */
    fun restoreFocus() {
        viewModel.firstFocusRequester.requestFocus()
    }
}
