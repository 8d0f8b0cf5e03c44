package app.advertising

import analytics.AnalyticsPropertiesManager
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import coil.request.ImageRequest
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeScreen
import com.ixdezo.tv.util.manager.loader.LoaderState
import ui.compose.ComposeContainer
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class AdvertisingDownloadsQrCodeDialog : BaseQrCodeDialog() {
    /**
     * Records the result event first, then dismisses; this is the only dismiss callback handed to
     * the screen.
     */
    private var dismissCallback: () -> Unit = {
        trackAnalyticEvent("ADVERTISING_DOWNLOADS_DIALOG_RESULT", AnalyticsPropertiesManager.createProperties())
        dismiss()
    }

    override val screenInfo = ScreenConfig(
        ScreenType.Dialog,
        AdvertisingDownloadsQRCodeFullScreenDialog::class.simpleName
    )

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // Shows the flow's current value until loadQrCode() emits a new bitmap.
                    val qrCode = viewModel.qrBitmapFlow.collectAsState().value
                    // Kept only for this composition and starts false again if the content is
                    // composed anew; the skip button is hidden here.
                    val isSkip = remember { mutableStateOf(false) }
                    // The requestFocus lambda goes through this dialog's override, so focus lands
                    // on firstFocusRequester; cancel and confirm do nothing.
                    QRCodeScreen(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(color = colorResource(id = R.color.adv_downloads_dialog)),
                        qrCode = qrCode,
                        isSkip = isSkip.value,
                        setSkip = { isSkip.value = it },
                        requestFocus = { this@AdvertisingDownloadsQRCodeFullScreenDialog.requestFocus() },
                        firstFocusRequester = viewModel.firstFocusRequester,
                        dismiss = dismissCallback,
                        mainTitle = stringResource(R.string.advertising_downloads_dialog_main_title),
                        subtitle = stringResource(R.string.advertising_downloads_dialog_subtitle),
                        onCancelAction = { },
                        onConfirmAction = { },
                        isInterceptPressBackKey = false,
                        isTransparent = true,
                        firstQrCodeImageRes = ImageRequest.Builder(LocalContext.current)
                            .data(R.drawable.ic_advertising_qr_code_dialog_icon)
                            .build(),
                        isShowMainTitle = true,
                        isShowPictureWhenLinkedDevices = true,
                        isShowSkipButton = false,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.loaderManager.setState(LoaderState.FinishLoading)
        viewModel.loadQrCode()
    }

    /**
     * Throws if firstFocusRequester is not yet attached to a composable, so call only after
     * QRCodeScreen has been composed.
     */
    override fun requestFocus() {
        viewModel.firstFocusRequester.requestFocus()
    }

    companion object
}
