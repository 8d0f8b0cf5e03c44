/*
 * Turns routing requests from the live player and its EPG into screens and player commands, all
 * delivered through the routerListener or childRouterListener held by the LoginNavigator base.
 * Each method casts routerListener to LivePlaybackView, so a view must be attached before
 * navigating: with none the call does nothing, and a listener of another type throws
 * ClassCastException. Dialogs, activities and fragments are built here and handed to the view,
 * while PlayerAction requests are forwarded to the view's handle methods. EPG events arrive as
 * ActionEvent through openChannel, openProgramDetails and openCatchup, and the details fragment
 * opened here gets this navigator as its router.
 */
package com.ixdezo.tv.navigation.playback

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ixdezo.android.domain.model.SuperPowerState2DialogData
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.android.domain.model.billing.PromoThankYouPageData
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.android.domain.model.billing.ThankYouPageData
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.ui.auth.login.dialog.retry.AuthRetryErrorRightMeltaDex
import com.ixdezo.tv.ui.error.dialog.GeneralErrorPopupDialog
import com.ixdezo.tv.ui.error.dialog.ServerErrorPopupDialog
import com.ixdezo.tv.ui.live.ProgramDetailsFragmentFactory
import com.ixdezo.tv.ui.profile.qr_code.dialog.AbstractQRCodeDialog
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import com.ixdezo.tv.ui.profile.subscription.list.callback_screen.SubscriptionCallbackMeFragment
import com.ixdezo.tv.ui.profile.subscription.noavailable.NoAvailableContentActivity
import com.ixdezo.tv.ui.profile.subscription.promo.PromoThankYouPageDialog
import com.ixdezo.tv.ui.profile.subscription.promo.SuperPowerState2Dialog
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialog
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import app.ui.errordialog.ErrorDialogConfig
import classtag.toTag
import tv.info.fragments.BalanceInfoFragment
import tv.info.fragments.ServiceInfoFragment
import app.tv.navigation.LoginRouter
import com.ixdezo.tv.navigation.NavigationData
import app.player.PlayerAction
import app.player.SelectedChannel
import qrcode.dialog.AccountReplenishmentQRCodeDialog
import com.ixdezo.tv.ui.result.ActivityResultHandler
import app.ui.router.AbstractRouter
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData
import tv.oneplusone.player.ui.tv.navigation.LiveRouterContract
import tv.oneplusone.qr_code.models.QRCodeScreenType
import com.ixdezo.tv.ui.live.new_epg.detail.EpgProgramDetailsFragment
import events.SwitcherEvents
import navigation.ActionRouter
import navigation.destination.ActionEvent

class LivePlaybackNavigator(
    private val context: Context,
    private val factory: ProgramDetailsFragmentFactory,
    crashInfoHelper: CrashInfoHelper,
) : LoginNavigator(crashInfoHelper),
    LiveRouterContract,
    LoginRouter,
    ActionRouter {
    /**
     * The view this navigator drives: the PlaybackRouter screen calls plus one fragment entry
     * point and one handler per PlayerAction kind, which the player side carries out.
     */
    interface LivePlaybackView : PlaybackRouter {
        fun showFragment(fragment: Fragment)

        fun handleNavigation(action: PlayerAction.SelectChannel)

        fun handleFeature(action: PlayerAction.PlayCatchUp)

        fun handleMenu(action: PlayerAction.PlayStartOver)

        fun handleRedirect(action: PlayerAction.PlayInLiveProgram)

        fun handleHideEpgGrid(action: PlayerAction.HideEPGGrid)
    }

    /**
     * Forwards HideEPGGrid to the view unchanged; each PlayerAction override below likewise
     * forwards to the one handler taking that action type.
     */
    override fun openEpisodes(action: PlayerAction.HideEPGGrid) {
        (routerListener as LivePlaybackView?)?.handleHideEpgGrid(action)
    }

    override fun showError(
        requestCode: Int?,
        assetId: String,
    ) {
        // The asset id travels under the asset_id_key extra, and requestCode is passed through as
        // given, null included.
        val intent = Intent(context, NoAvailableContentActivity::class.java)
        intent.putExtra("asset_id_key", assetId)
        (routerListener as LivePlaybackView?)?.startActivityWithIntent(intent, requestCode)
    }

    /**
     * Shows an InfoDialog with the hard-coded stream-limit message; no back navigation happens
     * here.
     */
    override fun navigateBack() {
        (routerListener as LivePlaybackView?)?.onDialogShown(
            InfoDialog.newInstance("Stream limit exceeded", false),
            "dialog",
        )
    }

    /**
     * The dialog content for the asset type comes from createInfoDialog in the base class.
     */
    override fun navigateToAsset(assetType: Asset.AssetType) {
        (routerListener as LivePlaybackView?)?.onDialogShown(createInfoDialog(assetType), "dialog")
    }

    override fun navigateToPlayer(
        dialogResultListener: ActivityResultHandler,
        config: ErrorDialogConfig,
    ) {
        // Built from the caller's config and shown full screen, with the dialog's result going to
        // dialogResultListener.
        val dialog = GeneralErrorPopupDialog.create(config)
        (routerListener as LivePlaybackView?)?.onFullScreenDialogNavigation(
            dialog,
            "dialog",
            dialogResultListener,
        )
    }

    override fun openSeasons(action: PlayerAction.PlayCatchUp) {
        (routerListener as LivePlaybackView?)?.handleFeature(action)
    }

    override fun navigateToQrCode(screenType: QRCodeScreenType) {
        // Only two screen types are handled, and any other throws IllegalStateException from
        // error(), even with no view attached. Each dialog is tagged with the class of the
        // fragment it relates to, and a null value becomes an empty string for
        // BalanceInfoFragment.
        when (screenType) {
            is QRCodeScreenType.SuperPowerErrorUnavailable110 -> {
                (routerListener as LivePlaybackView?)?.onDialogShown(
                    AbstractQRCodeDialog.create(screenType),
                    ServiceInfoFragment::class.toTag(),
                )
            }

            is QRCodeScreenType.SuperPowerErrorUnavailable126 -> {
                (routerListener as LivePlaybackView?)?.onDialogShown(
                    AbstractQRCodeDialog.create(screenType, BalanceInfoFragment.newInstance(screenType.value.orEmpty())),
                    BalanceInfoFragment::class.toTag(),
                )
            }

            else -> error("Unsupported screen type")
        }
    }

    override fun navigateToSubscriptionDialog(
        text: String?,
        dialogResultListener: ActivityResultHandler?,
    ) {
        (routerListener as LivePlaybackView?)?.onDialogShown(
            InfoDialog.newInstance(text, false).apply {
                // The handler is attached before the view receives the dialog, so the dialog's
                // result can reach the caller.
                setResultHandler(dialogResultListener)
            },
            "dialog",
        )
    }

    override fun openPlayerSettings(action: PlayerAction.PlayStartOver) {
        (routerListener as LivePlaybackView?)?.handleMenu(action)
    }

    override fun navigateToPurchase(dialogResultListener: ActivityResultHandler) {
        // Takes no config, unlike navigateToPlayer; the result still goes back through
        // dialogResultListener.
        val dialog = ServerErrorPopupDialog.create()
        (routerListener as LivePlaybackView?)?.onFullScreenDialogNavigation(
            dialog,
            "dialog",
            dialogResultListener,
        )
    }

    /**
     * Asks the view to launch the PromoCode result contract; NavigationData(Unit) carries no
     * input.
     */
    override fun showPromoCode() {
        (routerListener as LivePlaybackView?)?.onActivityResultNavigation(
            NavigationData(Unit),
            ActivityResultContractsType.PromoCode,
        )
    }

    override fun openSeries(action: PlayerAction.PlayInLiveProgram) {
        (routerListener as LivePlaybackView?)?.handleRedirect(action)
    }

    fun showThankYouPage(
        data: ThankYouPageData,
        dialogResultListener: ActivityResultHandler?,
    ) {
        // The dialog is chosen by the data's subtype before the view is looked up, so an
        // unsupported ThankYouPageData throws IllegalStateException even with no view attached.
        val dialog = when (data) {
            is PromoThankYouPageData -> PromoThankYouPageDialog.newInstance(data)
            is SuperPowerState2DialogData -> SuperPowerState2Dialog.newInstance(data)
            else -> error("Unsupported screen type")
        }
        (routerListener as LivePlaybackView?)?.onFullScreenDialogNavigation(
            dialog,
            "dialog",
            dialogResultListener,
        )
    }

    override fun navigateToAccountReplenishment(
        data: AccountReplenishmentDialogData,
        dialogResultListener: ActivityResultHandler?,
    ) {
        // Returns early when no view is attached, so the QR dialog is not even built.
        val livePlaybackView = routerListener as LivePlaybackView? ?: return
        livePlaybackView.onFullScreenDialogNavigation(
            AbstractQRCodeDialog.create(
                QRCodeScreenType.AccountReplenishment,
                AccountReplenishmentQRCodeDialog.newInstance(data),
            ),
            "dialog",
        )
    }

    override fun navigateToSubscriptionCallback(subscriptionCallbackType: SubscriptionCallbackType) {
        val fragment = SubscriptionCallbackMeFragment.newInstance(subscriptionCallbackType)
        // Goes through childRouterListener rather than routerListener, without the default
        // transition. Nothing is shown when there is no child listener.
        childRouterListener?.onChildFragmentNavigation(
            fragment,
            fragment::class.toTag(),
            AbstractRouter.TransactionType.TransactionNone,
        )
    }

    override fun navigateToProgramDetail(programDetailOpenData: ProgramDetailOpenData) {
        // The factory picks the fragment for the data. Only an EpgProgramDetailsFragment is given
        // this navigator as router, so its live and play buttons come back to openChannel and
        // openCatchup.
        val fragment = factory.createFragment(programDetailOpenData)
        (fragment as? EpgProgramDetailsFragment)?.router = this
        (routerListener as LivePlaybackView?)?.showFragment(fragment)
    }

    /**
     * Unlike navigateToAccountReplenishment, this shows a regular dialog, built by the base class
     * from the balance string.
     */
    override fun navigateToPaymentDialog(
        balance: String,
        dialogResultListener: ActivityResultHandler?,
    ) {
        (routerListener as LivePlaybackView?)?.onDialogShown(
            createAccountReplenishmentDialog(balance),
            "dialog",
        )
    }

    /**
     * Goes through onGenericDialogShown rather than onDialogShown, under the shared dialog tag.
     */
    override fun showAuthRetryError() {
        (routerListener as LivePlaybackView?)?.onGenericDialogShown(AuthRetryErrorRightMeltaDex.newInstance(), "dialog")
    }

    /** The details' live button: back to the channel's live picture. */
    override fun openChannel(event: ActionEvent) {
        // Nothing at all happens when no view is attached.
        val view = routerListener as LivePlaybackView? ?: return
        // The EPG's programme on air of another channel: that channel plays.
        if (event is SwitcherEvents.PlayLive) event.program?.additionalInfo?.let {
            // With no program or no additionalInfo, no channel is selected, but the grid below is
            // still hidden.
            view.handleNavigation(PlayerAction.SelectChannel(SelectedChannel(it.channelId, it.contentGroupId, it.isProtected)))
        }
        // A channel chosen in the EPG's channel column plays.
        if (event is SwitcherEvents.SwitcherChange) view.handleNavigation(PlayerAction.SelectChannel(event.request))
        // Sent for every event once a view exists, and after any channel selection, so the switch
        // is requested before the grid closes.
        view.handleHideEpgGrid(PlayerAction.HideEPGGrid)
    }

    /** The EPG's programme: its details over the picture. */
    override fun openProgramDetails(event: ActionEvent) {
        // Any other event type, or a missing channelKey or program, ends the call silently.
        val program = (event as? SwitcherEvents.OpenChannelDetails)?.channelKey?.program ?: return
        // Reuses navigateToProgramDetail, so this fragment is wired to the navigator like any
        // other details fragment.
        navigateToProgramDetail(ProgramDetailOpenData(program.id, program.additionalInfo))
    }

    /** The details' play button: the programme from the archive, or the one on air from its start. */
    override fun openCatchup(event: ActionEvent) {
        val view = routerListener as LivePlaybackView? ?: return
        // Catchup and StartOver pass their program as is. PlayCatchup and OpenProgram play only a
        // non-null program, both as catch-up, and other events are ignored.
        when (event) {
            is SwitcherEvents.Catchup -> view.handleFeature(PlayerAction.PlayCatchUp(event.program))
            is SwitcherEvents.StartOver -> view.handleMenu(PlayerAction.PlayStartOver(event.program))
            is SwitcherEvents.PlayCatchup -> event.program?.let { view.handleFeature(PlayerAction.PlayCatchUp(it)) }
            is SwitcherEvents.OpenProgram -> event.program?.let { view.handleFeature(PlayerAction.PlayCatchUp(it)) }
            else -> Unit
        }
    }

    /**
     * Forwards SelectChannel to handleNavigation, the same handler openChannel uses for EPG
     * events.
     */
    override fun openTrailer(action: PlayerAction.SelectChannel) {
        (routerListener as LivePlaybackView?)?.handleNavigation(action)
    }

    fun openSubscription(
        id: String,
        assetId: String,
    ) {
        // With FLAG_ACTIVITY_CLEAR_TOP, a SubscriptionActivity already in the task is brought to
        // the top with the activities above it closed, instead of a second copy being started.
        val intent = Intent(context, SubscriptionActivity::class.java)
        intent.putExtra("subscription_id", id)
        intent.putExtra("subscription_asset_id", assetId)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        (routerListener as LivePlaybackView?)?.startActivityWithIntent(intent, 3)
    }
}
