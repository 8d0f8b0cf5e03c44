/*
 * Routes requests from the VOD player to screens in the same way as the live navigator, but with
 * plain PlaybackRouter as the view type and no EPG or PlayerAction handling. Every call casts
 * routerListener from the LoginNavigator base to PlaybackRouter, so it does nothing with no view
 * attached and throws ClassCastException for a listener of another type. Dialogs with a result are
 * shown full screen with the caller's dialogResultListener, and plain dialogs go through
 * onDialogShown under the shared dialog tag.
 */
package com.ixdezo.tv.navigation.playback

import android.content.Context
import android.content.Intent
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousDialog
import com.ixdezo.tv.ui.error.dialog.GeneralErrorPopupDialog
import com.ixdezo.tv.ui.error.dialog.ServerErrorPopupDialog
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.subscription.list.callback_screen.SubscriptionCallbackMeFragment
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentActivity
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialog
import app.ui.errordialog.ErrorDialogConfig
import classtag.toTag
import qrcode.dialog.AccountReplenishmentQRCodeDialog
import com.ixdezo.tv.ui.result.ActivityResultHandler
import tv.oneplusone.player.ui.tv.navigation.PlaybackRouterContract
import tv.oneplusone.qr_code.models.QRCodeScreenType

class VodPlaybackNavigator(
    private val context: Context,
    crashInfoHelper: CrashInfoHelper,
) : LoginNavigator(crashInfoHelper), PlaybackRouterContract {
    override fun showError(
        requestCode: Int?,
        assetId: String,
    ) {
        // requestCode is passed through as given, null included.
        val intent = Intent(context, NoAvailableContentActivity::class.java)
        intent.putExtra("asset_id_key", assetId)
        (routerListener as PlaybackRouter?)?.startActivityWithIntent(intent, requestCode)
    }

    /**
     * Shows the hard-coded stream-limit InfoDialog; nothing is popped.
     */
    override fun navigateBack() {
        (routerListener as PlaybackRouter?)?.onDialogShown(
            InfoDialog.newInstance("Stream limit exceeded", false),
            "dialog",
        )
    }

    override fun navigateToAsset(assetType: Asset.AssetType) {
        (routerListener as PlaybackRouter?)?.onDialogShown(createInfoDialog(assetType), "dialog")
    }

    override fun navigateToPlayer(
        dialogResultListener: ActivityResultHandler,
        config: ErrorDialogConfig,
    ) {
        val dialog = GeneralErrorPopupDialog.create(config)
        (routerListener as PlaybackRouter?)?.onFullScreenDialogNavigation(
            dialog,
            "dialog",
            dialogResultListener,
        )
    }

    override fun navigateToSubscriptionDialog(
        text: String?,
        dialogResultListener: ActivityResultHandler?,
    ) {
        (routerListener as PlaybackRouter?)?.onDialogShown(
            InfoDialog.newInstance(text, false).apply {
                // Set before the view gets the dialog, so the caller's handler receives its
                // result.
                setResultHandler(dialogResultListener)
            },
            "dialog",
        )
    }

    override fun navigateToPurchase(dialogResultListener: ActivityResultHandler) {
        val dialog = ServerErrorPopupDialog.create()
        (routerListener as PlaybackRouter?)?.onFullScreenDialogNavigation(
            dialog,
            "dialog",
            dialogResultListener,
        )
    }

    /**
     * Unlike the live navigator, this passes the result handler on and takes no early return, so
     * with no view the dialog is built and then dropped.
     */
    override fun navigateToAccountReplenishment(
        data: AccountReplenishmentDialogData,
        dialogResultListener: ActivityResultHandler?,
    ) {
        (routerListener as PlaybackRouter?)?.onFullScreenDialogNavigation(
            AbstractQRCodeDialog.create(
                QRCodeScreenType.AccountReplenishment,
                AccountReplenishmentQRCodeDialog.newInstance(data),
            ),
            "dialog",
            dialogResultListener,
        )
    }

    /** The QR dialog of the screen type, over the player. */
    override fun navigateToQrCode(qrCodeScreenType: QRCodeScreenType) {
        (routerListener as PlaybackRouter?)?.onDialogShown(AbstractQRCodeDialog.newInstance(qrCodeScreenType), "dialog")
    }

    override fun navigateToSubscriptionCallback(subscriptionCallbackType: SubscriptionCallbackType) {
        val fragment = SubscriptionCallbackMeFragment.newInstance(subscriptionCallbackType)
        // Goes to childRouterListener, not the view, and is kept off the back stack; with no child
        // listener nothing is shown.
        childRouterListener?.onChildFragmentNavigation(fragment, fragment::class.toTag(), addToBackStack = false)
    }

    /**
     * Shown full screen with the result handler, whereas the live navigator shows this dialog as a
     * plain one.
     */
    override fun navigateToPaymentDialog(
        balance: String,
        dialogResultListener: ActivityResultHandler?,
    ) {
        (routerListener as PlaybackRouter?)?.onFullScreenDialogNavigation(
            createAccountReplenishmentDialog(balance),
            "dialog",
            dialogResultListener,
        )
    }

    /**
     * AnonymousDialog is created for the VodPlayback login type and shown full screen under its
     * own tag rather than the shared dialog tag, with its result going to dialogResultListener.
     */
    fun showAnonymousAuth(dialogResultListener: ActivityResultHandler) {
        (routerListener as PlaybackRouter?)?.onFullScreenDialogNavigation(
            AnonymousDialog.newInstance(LoginNavigatorType.VodPlayback, null),
            "ANONYMOUS_AUTH_FRAGMENT",
            dialogResultListener,
        )
    }

    companion object
}
