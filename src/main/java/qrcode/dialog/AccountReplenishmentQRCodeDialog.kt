/*
 * Shows a full-screen QR code dialog for account replenishment, built in Compose on top of the
 * shared QR code dialog base. The caller builds the arguments with newInstance; the phone number
 * read back from them decides whether call center info is shown. onViewCreated ends the home
 * loader and asks the view model for a QR code, and the screen redraws once the collected bitmap
 * flow emits. Focus is spread over three requesters from the view model, and every exit path ends
 * in closeWithResult, which reports to the result handler before dismissing.
 */
package qrcode.dialog

import com.ixdezo.tv.analytics.ScreenConfig
import com.ixdezo.tv.analytics.AnalyticsScreen.ScreenType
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
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.tv.R
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeScreen
import com.ixdezo.tv.util.manager.loader.LoaderState
import ui.compose.ComposeContainer

class AccountReplenishmentQRCodeDialog : AbstractQRCodeDialog() {
    companion object {
        /**
         * Returns only the argument bundle, not a dialog; a null data value is stored as is, and
         * phoneNumber then returns null, hiding the call center info.
         */
        fun newInstance(data: AccountReplenishmentDialogData?): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("arg_replenishment_dialog", data)
            return bundle
        }
    }

    /**
     * The screen name is the class's simple name, and the screen is reported as a dialog type.
     */
    private val analyticsRecord = ScreenConfig(ScreenType.DIALOG, AccountReplenishmentQRCodeDialog::class.simpleName)

    override fun getAnalyticsRecord(): ScreenConfig = analyticsRecord

    override fun createView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // Collecting the flow as state makes this block recompose when generateQrCode
                    // publishes a bitmap; before that, qrBitmap holds the flow's current value.
                    val qrBitmap = viewModel.qrBitmapFlow.collectAsState().value
                    // remember keeps this flag across recompositions; onVisibilityChanged
                    // overwrites it with each visibility value the screen reports.
                    val isCheckBoxChecked = remember { mutableStateOf(false) }
                    // actionButtonFocusRequester is the third requester, the same one
                    // requestInitialFocus uses. Close, back and onBackPressed all go through
                    // closeWithResult so a result is always delivered.
                    QRCodeScreen(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .background(
                                color = colorResource(id = R.color.main_center_content_background)
                            ),
                        qrCodeImage = qrBitmap,
                        showBackButton = true,
                        onVisibilityChanged = { isCheckBoxChecked.value = it },
                        onFragmentLoaded = { requestInitialFocus() },
                        backButtonRequestFocus = viewModel.firstFocusRequester,
                        leftFocusRequester = viewModel.secondFocusRequester,
                        onAnimateMenu = { homeRouter.resetToHome() },
                        onBackButtonClick = { closeWithResult() },
                        isActionButtonVisible = true,
                        headerText = getTitle(),
                        subtitleText = stringResource(R.string.replenish_account_qr_code_action_description),
                        infoText = stringResource(R.string.dialog_qr_action_override),
                        isLandscape = false,
                        hasTopPadding = true,
                        btnTextRes = stringResource(R.string.dialog_qr_action_override),
                        isHeaderVisible = true,
                        hasLeftFocus = true,
                        hasDownFocus = true,
                        showCallCenterInfo = phoneNumber() != null,
                        actionButtonFocusRequester = viewModel.thirdFocusRequester,
                        onActionButtonClick = { closeWithResult() },
                        callCenterText = phoneNumber()
                    )
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back event, so the default back handling does not also run
        // after closeWithResult.
        closeWithResult()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader is marked finished before QR generation starts, so it does not wait on the QR
        // bitmap.
        viewModel.homeLoaderManager.updateState(LoaderState.FinishLoading)
        viewModel.generateQrCode()
    }

    /**
     * This must stay the same requester as actionButtonFocusRequester passed to QRCodeScreen.
     */
    override fun requestInitialFocus() {
        viewModel.thirdFocusRequester.requestFocus()
    }

    private fun closeWithResult() {
        // The result bundle is empty; the key alone signals the close, and with no handler the
        // dialog still dismisses.
        resultHandler?.onFragmentResult("result_replenishment_dialog", Bundle())
        dismiss()
    }

    private fun phoneNumber(): String? =
        arguments?.getParcelable<AccountReplenishmentDialogData>("arg_replenishment_dialog")?.phoneNumber

    private fun getTitle(): String = resources.getString(R.string.replenish_account_qr_code_title)
}
