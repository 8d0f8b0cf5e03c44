/*
 * Creates QR-code dialogs from a screen type and gives them a shared view model, navigator and
 * analytics record. The factory copies any caller bundle, stores the type under "SCREEN_TYPE",
 * picks the concrete dialog class for that type and attaches the bundle as arguments. In onCreate
 * the dialog reads the type back and hands it to the view model, so view code can rely on it.
 */
package com.ixdezo.tv.ui.profile.qr_code.dialog

import app.advertising.AdvertisingDownloadsQrCodeDialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.viewModels
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.main.image_helper.ImageHelperAware
import com.ixdezo.tv.ui.profile.qr_code.QRCodeViewModel
import com.ixdezo.tv.ui.profile.qr_code.dialog.super_power_b2b.CoordinatorQRCodeDialog
import com.ixdezo.tv.ui.profile.qr_code.dialog.create.QRCodeCreateDialog
import focus.FocusRestorer
import com.ixdezo.tv.ui.profile.qr_code.dialog.recover.QRCodeRecoverDialog
import com.ixdezo.tv.analytics.ScreenConfig
import qrcode.dialog.AccountReplenishmentQRCodeDialog
import tv.info.fragments.BalanceInfoFragment
import tv.info.fragments.ServiceInfoFragment
import od.TopUpAccountQRCodeDialog
import tv.oneplusone.qr_code.models.QRCodeScreenType

abstract class AbstractQRCodeDialog : HiltQRCodeDialogBase(), FocusRestorer, ImageHelperAware {
    companion object {
        fun newInstance(qrCodeScreenType: QRCodeScreenType, dialog: Bundle? = null): AbstractQRCodeDialog = create(qrCodeScreenType, dialog)

        /**
         * For example, CreateProfile yields a QRCodeCreateDialog whose arguments hold the caller's
         * extras plus the type. The caller's bundle is copied, not changed. EmptyType and
         * AuthInactiveFFTBUser throw IllegalStateException.
         */
        fun create(screenType: QRCodeScreenType, bundle: Bundle? = null): AbstractQRCodeDialog =
            Bundle(bundle ?: Bundle()).apply {
                putParcelable("SCREEN_TYPE", screenType)
            }.let {
                when (screenType) {
                    is QRCodeScreenType.RecoverPassword -> QRCodeRecoverDialog()
                    is QRCodeScreenType.CreateProfile -> QRCodeCreateDialog()
                    is QRCodeScreenType.SuperPowerErrorUnavailable126 -> BalanceInfoFragment()
                    is QRCodeScreenType.SuperPowerErrorUnavailable110 -> ServiceInfoFragment()
                    is QRCodeScreenType.SuperPowerB2B -> CoordinatorQRCodeDialog()
                    is QRCodeScreenType.AdvertisingDownloads -> AdvertisingDownloadsQrCodeDialog()
                    is QRCodeScreenType.AccountReplenishment -> AccountReplenishmentQRCodeDialog()
                    is QRCodeScreenType.TopUpAccount -> TopUpAccountQRCodeDialog()
                    is QRCodeScreenType.EmptyType -> error("Typ is unsupported")
                    is QRCodeScreenType.AuthInactiveFFTBUser -> error("Typ is unsupported")
                }.apply {
                    arguments =
                        it
                }
            }
    }

    /**
     * Scoped to this fragment, so each dialog instance has its own view model.
     */
    protected val viewModel: QRCodeViewModel by viewModels()

    /**
     * Must be assigned before first use; reading it, or homeRouter, earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigator: HomeContentNavigation
    val homeRouter: HomeContentNavigation get() = navigator

    /** The screen analytics records this dialog as; subclasses name their own. */
    open fun getAnalyticsRecord(): ScreenConfig = ScreenConfig.empty()
    override val analyticDialogModel: ScreenConfig get() = getAnalyticsRecord()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before any view is created, so composables see the screen
        // type.
        viewModel.screenType = getScreenType()
    }

    /**
     * Uses the typed getParcelable on API 33 and newer and a cast below that. A missing or
     * mistyped value gives EmptyType, but having no arguments at all throws.
     */
    open fun getScreenType(): QRCodeScreenType = requireArguments().run {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelable("SCREEN_TYPE", QRCodeScreenType::class.java)
        } else {
            getParcelable<Parcelable>("SCREEN_TYPE") as? QRCodeScreenType
        }
    } ?: QRCodeScreenType.EmptyType
}
