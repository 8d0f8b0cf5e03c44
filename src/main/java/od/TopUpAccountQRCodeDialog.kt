/*
 * Shows a Compose dialog with a QR code and a message about topping up the account balance.
 * Arguments built by createArguments carry the AccountReplenishmentDialogData, and balanceMessage
 * reads them to build the header. Once the view exists, onViewCreated asks the view model to
 * generate the QR code, and the Compose content redraws from qrBitmapFlow when the bitmap arrives.
 * System back, the back button and the action button all end in sendResultAndDismiss, which
 * reports "result_replenishment_dialog" before closing.
 */
package od

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeScreen
import com.ixdezo.tv.util.manager.loader.LoaderState
import ui.compose.ComposeContainer
import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType

class TopUpAccountQRCodeDialog : AbstractQRCodeDialog() {
    /**
     * The class's simple name serves as the analytics screen identifier, and getAnalyticsRecord
     * hands back this same instance on every call.
     */
    private val screenConfig: ScreenConfig =
        ScreenConfig(ScreenType.DIALOG, TopUpAccountQRCodeDialog::class.simpleName)

    override fun getAnalyticsRecord(): ScreenConfig = screenConfig

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext(), null, 0).apply {
            setContent {
                ComposeContainer {
                    // collectAsState triggers a recomposition on each new emission, so the QR
                    // image appears once generateQrCode from onViewCreated produces it.
                    val sharedQrBitmap = viewModel.qrBitmapFlow.collectAsState().value
                    val isTutorialVideoFinished = remember { mutableStateOf(false) }

                    // The back button and the action button share sendResultAndDismiss, so both
                    // close the dialog with the same result. The view model's third focus
                    // requester is the action button's requester, which is why focusActionButton
                    // can move focus onto it.
                    QRCodeScreen(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .background(colorResource(R.color.color_modal_background)),
                        qrCodeImage = sharedQrBitmap,
                        showBackButton = true,
                        onVisibilityChanged = { isTutorialVideoFinished.value = it },
                        onFragmentLoaded = ::focusActionButton,
                        backButtonRequestFocus = viewModel.firstFocusRequester,
                        leftFocusRequester = viewModel.secondFocusRequester,
                        onAnimateMenu = { homeRouter.resetToHome() },
                        onBackButtonClick = ::sendResultAndDismiss,
                        isActionButtonVisible = true,
                        headerText = balanceMessage(),
                        subtitleText = stringResource(R.string.top_up_account_description),
                        infoText = stringResource(R.string.top_up_account_description),
                        btnTextRes = stringResource(R.string.top_up_account_link),
                        isLandscape = false,
                        hasTopPadding = true,
                        isHeaderVisible = true,
                        hasLeftFocus = true,
                        hasDownFocus = true,
                        showCallCenterInfo = false,
                        actionButtonFocusRequester = viewModel.thirdFocusRequester,
                        onActionButtonClick = ::sendResultAndDismiss
                    )
                }
            }
        }
    }

    /**
     * System back takes the same path as the on-screen buttons, so the caller gets the result
     * before dismissal; returning true reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        sendResultAndDismiss()
        return true
    }

    /**
     * Returns an empty header when the arguments, the parcel or its balance is missing or empty. A
     * balance of "150" is formatted into account_replenishment_dialog_description instead.
     */
    private fun balanceMessage(): String {
        var balance: String? = null
        arguments?.let { bundle ->
            val data = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("arg_replenishment_dialog", AccountReplenishmentDialogData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("arg_replenishment_dialog") as? AccountReplenishmentDialogData
            }
            data?.let {
                balance = it.balance
            }
        }
        return if (balance.isNullOrEmpty()) {
            ""
        } else {
            resources.getString(R.string.account_replenishment_dialog_description, balance)
        }
    }

    private fun sendResultAndDismiss() {
        // The result bundle is empty, and only the key signals completion. If resultHandler is
        // null, the dialog just dismisses.
        resultHandler?.onFragmentResult("result_replenishment_dialog", Bundle())
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Marks the home loader as finished before QR generation starts.
        viewModel.homeLoaderManager.updateState(LoaderState.FinishLoading)
        viewModel.generateQrCode()
    }

    override fun onResume() {
        super.onResume()
        // Focus goes back to the action button on every resume, not only when the dialog first
        // opens.
        focusActionButton()
    }

    // Also used as the video error callback, so a failed video puts focus back on the control
    // passed as actionButtonFocusRequester.
    private fun focusActionButton() {
        viewModel.thirdFocusRequester.requestFocus()
    }

    companion object {
        fun createArguments(data: AccountReplenishmentDialogData): Bundle = Bundle().apply {
            // The key must match the one balanceMessage reads, or the header falls back to an
            // empty string.
            putParcelable("arg_replenishment_dialog", data)
        }
    }
}
