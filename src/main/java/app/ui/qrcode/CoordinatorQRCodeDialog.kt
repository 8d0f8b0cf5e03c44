/*
 * Shows a full-screen Compose QR code dialog. It is tagged for analytics as a dialog named after
 * this class. The view collects the view model's QR bitmap and keeps a local checkbox state. It
 * passes visibility flags, focus requesters, fixed resource strings and navigation callbacks into
 * QRCodeScreen. Focus changes reported by the screen are sent back to the view model's default
 * focus requester, and the navigation callbacks open home or subscriptions.
 */
package app.ui.qrcode

import com.ixdezo.tv.analytics.ScreenConfig
import analytics.ScreenType2
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import com.ixdezo.tv.ui.profile.qr_code.fragment.QRCodeScreen
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.MainNavigator
import ui.compose.ComposeContainer

@AndroidEntryPoint
class CoordinatorQRCodeDialog : SpeedTestUiState() {

    @Inject
    lateinit var mainNavigator: MainNavigator

    override val analyticsScreen: ScreenConfig = ScreenConfig(
        screenType = ScreenType2.ScreenType.DIALOG,
        screenName = CoordinatorQRCodeDialog::class.simpleName,
    )

    override val dismissAction: () -> Unit = this::A6

    override fun createView(): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContainer {
                    // collectAsState without an initial value reads the StateFlow's current value
                    // at once and recomposes on each new bitmap.
                    val qrBitmap by viewModel.qrCodeBitmap.collectAsState()
                    // remember keeps the checkbox value across recompositions only. It starts
                    // unchecked each time this composition is created.
                    val isCheckedState = remember { mutableStateOf(false) }
                    val superPowerState = viewModel.superPowerState

                    // dismissAction, true and the two titles are passed by position among named
                    // arguments. Kotlin accepts this only while each one sits at its own slot in
                    // QRCodeScreen's parameter list, so reordering either side breaks the call.
                    QRCodeScreen(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .background(colorResource(2131099679)),
                        qrBitmap = qrBitmap,
                        isCheckBoxChecked = isCheckedState.value,
                        onCheckedChange = { isChecked -> isCheckedState.value = isChecked },
                        onFocusChangedDialog = ::requestDefaultFocus,
                        previousRequester = viewModel.previousFocusRequester,
                        nextRequester = viewModel.nextFocusRequester,
                        onHomeCustomAction = { homeRouter.openHome() },
                        dismissAction,
                        true,
                        getHeaderTitle(),
                        getSubtitle(),
                        subscriptionMark = getMarkResId(),
                        subscriptionInformationText = superPowerState.isSubscriptionInfoVisible,
                        subscriptionPriceText = superPowerState.isSubscriptionInfoVisible,
                        subscriptionDateDescription = getTitle(),
                        expireSubscriptionTimestamp = superPowerState.isExpireTimestampVisible,
                        viewExpiredTimestamp = superPowerState.isExpiredTimestampVisible,
                        viewTvPackages = superPowerState.isTvPackagesVisible,
                        viewDescription = superPowerState.isDescriptionVisible,
                        subscriptionTextRequester = viewModel.defaultFocusRequester,
                        navigationAction = { mainNavigator.openSubscriptions(null, "", true, true) }
                    )
                }
            }
        }
    }

    /**
     * These getters resolve fixed string resources through requireContext(), which throws an
     * IllegalStateException if the fragment is not attached when the composition runs.
     */
    private fun getTitle(): String {
        return requireContext().getString(2131952857)
    }

    override fun getHeaderTitle(): String {
        return requireContext().getString(2131952859)
    }

    private fun getSubtitle(): String {
        return requireContext().getString(2131952858)
    }

    /**
     * This returns the resource id itself, unresolved, leaving the lookup to whoever displays the
     * mark.
     */
    override fun getMarkResId(): Int {
        return 2131952860
    }

    override fun requestDefaultFocus() {
        // This also serves as QRCodeScreen's onFocusChangedDialog callback, so each reported focus
        // change moves focus back to the default requester.
        viewModel.defaultFocusRequester.requestFocus()
    }
}
