/*
 * Shows a generated QR code full screen in a dialog and reports its close to analytics.
 * onViewCreated marks the home loader finished and asks the view model to generate the code, while
 * the Compose tree from createView collects viewModel.qrBitmapFlow and redraws with each new
 * bitmap. Once QRCodeScreen reports it has loaded, focus moves to viewModel.firstFocusRequester.
 * The back button click runs dismissCallback, which logs a result event before closing.
 */
package app.advertising

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeScreen
import com.ixdezo.tv.util.manager.loader.LoaderState
import ui.compose.ComposeContainer
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class AdvertisingDownloadsQrCodeDialog : BaseQrCodeDialog() {
    /**
     * Logs a result event from the screen record with its subtype replaced, then closes the
     * dialog; the logging is skipped when analyticsEventTracker is null, but dismiss still runs.
     */
    private var dismissCallback: () -> Unit = {
        analyticsEventTracker?.trackDialog(getAnalyticsRecord().copy(subtype = "ADVERTISING_DOWNLOADS_DIALOG_RESULT"))
        dismiss()
    }

    /**
     * Builds a fresh record on each call, named after this class, so the copy made in
     * dismissCallback never changes the base record.
     */
    override fun getAnalyticsRecord() = ScreenConfig(
        ScreenType.Dialog,
        AdvertisingDownloadsQrCodeDialog::class.simpleName
    )

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        // The inflater and container go unused; requireContext throws if the dialog is not
        // attached, so this can only run while it is.
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // Shows the flow's current value until generateQrCode() emits a new bitmap.
                    val qrCode = viewModel.qrBitmapFlow.collectAsState().value
                    // Remembered across recompositions and starting as false, this value decides
                    // whether QRCodeScreen shows its back button.
                    val isSkip = remember { mutableStateOf(false) }
                    // The loaded callback goes through this dialog's override, so focus lands on
                    // firstFocusRequester; the menu animation and the action button do nothing.
                    QRCodeScreen(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = colorResource(id = R.color.adv_downloads_dialog)),
                        qrCodeImage = qrCode,
                        showBackButton = isSkip.value,
                        onVisibilityChanged = { },
                        onFragmentLoaded = { this@AdvertisingDownloadsQrCodeDialog.requestInitialFocus() },
                        backButtonRequestFocus = viewModel.firstFocusRequester,
                        onAnimateMenu = { },
                        onBackButtonClick = dismissCallback,
                        isActionButtonVisible = false,
                        headerText = stringResource(R.string.advertising_downloads_dialog_main_title),
                        subtitleText = stringResource(R.string.advertising_downloads_dialog_subtitle),
                        isLandscape = true,
                        hasTopPadding = false,
                        isHeaderVisible = true,
                        hasLeftFocus = false,
                        hasDownFocus = false,
                        showCallCenterInfo = false,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after createView, so the Compose tree already exists when generation starts; the
        // home loader is marked finished first.
        viewModel.homeLoaderManager.updateState(LoaderState.FinishLoading)
        viewModel.generateQrCode()
    }

    override fun requestInitialFocus() {
        // This is the same requester handed to QRCodeScreen as backButtonRequestFocus, so initial
        // focus goes to the back button slot.
        viewModel.firstFocusRequester.requestFocus()
    }

    companion object
}
