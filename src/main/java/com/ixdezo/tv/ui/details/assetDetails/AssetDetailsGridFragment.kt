/*
 * Shows the details of one asset as a TV grid screen. The base grid is extended with an info row,
 * cast and crew, seasons and episodes widgets, and an overlay layer with a back button, arrow
 * hints, a logo and a progress bar is inflated on top of it. The view model drives the screen
 * through flows observed from onViewCreated: grid states are rendered, season and episode adapters
 * are updated, trailer fullscreen hides or restores the controls, and errors go to a toast
 * handler. Clicks on info items and episodes become view-model actions, some gated by
 * runWithAuthorization, or open a payment dialog whose reference onBackPressed checks. Dialog,
 * activity and player results arrive through onFragmentResult, onActionResult and
 * onNavigationResult, and focus state is shared through the view model's focus position holder,
 * where row 0 is the top of the grid.
 */
package com.ixdezo.tv.ui.details.assetDetails

import navigation.destination.ActionEvent
import app.tv.grid.AssetDetailsWidgetItem
import app.tv.grid.GridRowController
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.profile.LocalCache
import com.ixdezo.tv.navigation.back_press_handler.home.GridBackPressListener
import widget.click.ClickSource
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.billing.AccountReplenishmentDialogData
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.android.domain.model.play.enums.StreamType
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetDetailsAction
import com.ixdezo.tv.base.adapter.clickAction.assetDetails.AssetPlayButtonAction
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.main.GlobalRouterContract
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.details.assetDetails.util.AssetDetailsArrowState
import com.ixdezo.tv.ui.details.assetDetails.util.VodDetailsIdMapper
import com.ixdezo.tv.ui.main.grid.adapters.items.FentaRioBasePreview.EpisodePreview
import com.ixdezo.tv.ui.main.grid.adapters.items.GridBaseRowPreview
import com.ixdezo.tv.ui.main.grid.model.GridState
import com.ixdezo.tv.ui.main.grid.model.PlayTrailerState
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import state.TrailerViewWindowState2
import com.ixdezo.tv.ui.main.grid.model.TrailerViewWindowState
import com.ixdezo.tv.ui.main.grid.model.uiModels.TvShowWrapper
import com.ixdezo.tv.ui.main.grid.model.uiModels.assetDetailsItem.AssetInfoItemPreview
import com.ixdezo.tv.ui.main.grid.util.loadLogo
import com.ixdezo.tv.ui.main.home.PinnedMenuState
import com.ixdezo.tv.ui.main.image_helper.resetState
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.profile.subscription.model.ActivityResult
import com.ixdezo.tv.ui.profile.subscription.model.PlaybackResult
import com.ixdezo.tv.ui.profile.subscription.payment.AssetData
import com.ixdezo.tv.ui.profile.subscription.payment.PaymentDialog
import com.ixdezo.tv.ui.profile.subscription.SubscriptionActivity
import android.content.Intent
import app.model.VodWrapper
import com.ixdezo.tv.util.AssetTypeMapper
import com.ixdezo.tv.util.extension.addCustomOnBackPressedCallback
import com.ixdezo.tv.util.extension.observeFlowCreated
import com.ixdezo.tv.util.extension.observeStateFlowCreated
import com.brimetec.domain.navigation.AssetId
import common.CommonActionEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.AssetLayerBinding
import app.recycler.decoration.BottomOffsetDecoration
import app.di.HomeDependencies
import app.error.ToastErrorHandler
import events.DetailsActionEvent
import focus.FocusSearchResult
import focus.OutsideFocusSearchListener
import helpers.SeasonsHelper
import meltadex.BackPressHandler
import javax.inject.Inject
import resultreceiver.NavigationResultReceiver
import com.ixdezo.tv.navigation.NavigationData
import app.details.args.AssetDetailsChannelResolver
import meltadex.BaseRightMeltaDex
import app.toast.createToast
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastType
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener
import tv.oneplusone.core.ui.tv.recycler.items.WidgetPreview
import tv.oneplusone.core.ui.tv.recycler.widget.CompositeWidget
import tv.oneplusone.core.ui.tv.utils.isDownKeyUp
import tv.oneplusone.core.ui.tv.utils.isRightKeyUp
import ui.recycler.BaseViewHolder
import extensions.setVisible
import app.grid.widget.CastAndCrewCompositeWidget as CastAndCrewWidget
import app.grid.widget.EpisodeCompositeWidget as EpisodeItemWidget
import app.grid.widget.HolderListenerWidget
import app.grid.widget.ListCompositeWidget

/**
 * Hilt entry point that implements NavigationResultReceiver so player and activity results reach
 * onNavigationResult, and BackPressHandler so onBackPressed decides how Back is treated; it is
 * open, so it can be subclassed.
 */
@AndroidEntryPoint
open class AssetDetailsGridFragment :
    Hilt_AssetDetailsGridFragment<AssetDetailsViewModel>(),
    NavigationResultReceiver,
    BackPressHandler {

    // region Injections
    @Inject override lateinit var providerGridFragmentInjection: HomeDependencies

    /**
     * Used for the info, purchase, replenishment and subscription-callback dialogs, and to reopen
     * details for another asset.
     */
    @Inject lateinit var navigator: HomeContentNavigation
    @Inject lateinit var globalNavigation: GlobalRouterContract

    /**
     * This widget and the three below are appended to the base widgets in getRequiredWidgets.
     */
    @Inject lateinit var seasonsItemWidget: ListCompositeWidget
    @Inject lateinit var episodeItemWidget: EpisodeItemWidget
    @Inject lateinit var assetInfoWidget: HolderListenerWidget

    @Inject lateinit var castAndCrewItemWidget: CastAndCrewWidget

    @Inject
    lateinit var localCache: LocalCache

    /**
     * Every throwable emitted by errorState is passed here with the current context.
     */
    @Inject
    lateinit var errorHandler: ToastErrorHandler
    // endregion

    // region ViewModel
    override val viewModel: AssetDetailsViewModel by viewModels()
    // endregion

    private var _assetLayerBinding: AssetLayerBinding? = null

    /**
     * Created on first use by showPaymentDialog, and turns the current vodDetails into the asset
     * id given to PaymentDialog.
     */
    private val purchaseIdProvider: AssetDetailsChannelResolver by lazy { VodDetailsIdMapper() }
    /**
     * Holds the last PaymentDialog shown by showPaymentDialog; onBackPressed asks it whether its
     * dialog is still on screen.
     */
    private var rightMeltaDex: BaseRightMeltaDex? = null

    /**
     * Handed to the base through getRemoveObserver; it overrides none of the AdapterDataObserver
     * callbacks.
     */
    private val removeDataObserver: RecyclerView.AdapterDataObserver = RemoveDataObserver()

    override fun getRemoveObserver(): RecyclerView.AdapterDataObserver = removeDataObserver

    /**
     * Non-null only between initLayerBinding and onDestroyView; reading it outside that window
     * throws.
     */
    private val layerBinding
        get() = _assetLayerBinding!!

    /**
     * Checks run in order: back button at the top row, then a playing trailer, then a payment
     * dialog. Example: no trailer and a PaymentDialog still showing gives isDialogShowing true, so
     * false is returned. With no dialog ever shown, or a detached fragment, the result is true.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun onBackPressed(): Boolean {
        // True only when the back button holds focus and the focus holder is on row 0.
        if (isBackFocused()) return true

        // A playing trailer is stopped and reset first, so Back ends the trailer before anything
        // else is considered.
        if (viewModel.isTrailerPlaying()) {
            viewModel.stopTrailer()
            resetTrailer()
            return false
        }

        if (isAdded) {
            val bottomSheet = rightMeltaDex
            return if (bottomSheet != null) {
                !bottomSheet.isDialogShowing()
            } else {
                true
            }
        }

        return true
    }

    /** Not an area's root, though it has no content area (which the base's isRootScreen takes for one): Back below the first row brings the focus back to Play; on it the details close (HomeContentNavigation.navigateBack). */
    override fun handleBackPressed(): Boolean =
        if (isVisible && viewModel.getFocusPositionHolder().currentPosition().first != 0) !clearFocusedGridSearch() else super.handleBackPressed()

    /**
     * Only a released Right key is forwarded to the view model; every other key event is ignored
     * here.
     */
    override fun onKeyEvent(keyEvent: KeyEvent) {
        if (isRightKeyUp(keyEvent)) {
            viewModel.onRightKey()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is registered as a lifecycle observer, so it receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(viewModel)
        // The shared background helper is reset on every creation, before any state is observed.
        viewModel.homeBackgroundHelper.resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeData()
        initLayerBinding()
        // The callback turns itself off before dispatching Back again, so the second dispatch
        // skips it and goes to the next handler instead of looping back here.
        addCustomOnBackPressedCallback {
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        setupBackground()
        // The recycler is new with each view, so the bottom offset decoration is added once per
        // view creation.
        binding?.gridRecycler?.addItemDecoration(BottomOffsetDecoration())
    }

    /**
     * Base widgets stay first; the four detail widgets are added after them in a fixed order.
     */
    override fun getRequiredWidgets(): List<Any> {
        val rows = super.getRequiredWidgets().toMutableList()
        rows.addAll(
            listOf(
                assetInfoWidget,
                castAndCrewItemWidget,
                seasonsItemWidget,
                episodeItemWidget
            )
        )
        return rows
    }

    override fun resumeGrid() {
        // onStop sets shouldRestoreFocus, so it tells a grid shown again after being stopped.
        val isGridRestored = shouldRestoreFocus
        // The base attaches the result listener every time the grid is shown.
        super.resumeGrid()
        // A restored grid sends focus back through onBackClick, and re-enables the
        // info row that onStop disabled.
        if (isGridRestored) {
            focusOnFirsAdapterItem()
            setRowFocusable(true)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    override fun renderGridState(gridState: GridState) {
        // An EMPTY state skips the info-row check and always goes to a full submit, so listRows[0]
        // is read only when the state is not EMPTY.
        if (gridState.sizeState != GridState.State.EMPTY) {
            // Only the first row is inspected; if it is not an AssetInfoRowPreview the safe cast
            // gives null and the whole list is submitted.
            val infoPreview = gridState.listRows[0] as? GridBaseRowPreview.AssetInfoRowPreview<*>
            // When the info row only needs an update, just its items are resubmitted and the full
            // list is not. In that case onGridStateApplied and onGridStateSubmitted are not called.
            if (infoPreview != null && infoPreview.updatePanelOnly) {
                updateInfoRow(gridState)
                return
            }
        }
        (gridAdapter as GridRowController).submitList(gridState.listRows) {
            viewModel.onGridStateApplied()
            onGridStateSubmitted(gridState)
        }
    }

    override fun onDestroyView() {
        // The overlay binding is released before the base tears down its own views.
        _assetLayerBinding = null
        super.onDestroyView()
    }

    // region Handle state changes
    private fun initLayerBinding() {
        // Inflated with attachToRoot true into the fragment's root view, so that view must be a
        // ViewGroup; the overlay is added on top of the grid.
        _assetLayerBinding = AssetLayerBinding.inflate(
            LayoutInflater.from(requireContext()),
            requireView() as ViewGroup,
            true
        )

        // Both setups read layerBinding, so they must run after the inflate above.
        setupGridBackButton()
        setupRootKeyListener()
    }

    private fun setupGridBackButton() {
        layerBinding.gridBackButton.apply {
            visibility = View.VISIBLE
            // A click goes through the activity's back dispatcher, the same path as the remote's
            // Back key.
            setOnClickListener { onGridBackClick() }
            setOnKeyListener { _, _, event -> onGridBackKey(event) }
        }
    }

    private fun onGridBackClick() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    // Right and down move focus into the grid; every other key except confirm and back is swallowed.
    private fun onGridBackKey(event: KeyEvent): Boolean = when {
        // Only key-down events are handled; key-up events return false and pass on.
        event.action != KeyEvent.ACTION_DOWN -> false
        // Example: Down pressed on the back button moves focus to the first grid item and consumes
        // the event; Left returns true and is swallowed, while Center, Enter and Back return false
        // so the click or Back still happens.
        event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
            focusOnFirsAdapterItem()
            true
        }
        else -> event.keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
            event.keyCode != KeyEvent.KEYCODE_ENTER &&
            event.keyCode != KeyEvent.KEYCODE_BACK
    }

    private fun setupRootKeyListener() {
        // The listener always returns false, so keys still reach other handlers; it only stops a
        // playing trailer when Down is released.
        layerBinding.rootLayout.setOnKeyListener { _, _, event ->
            if (viewModel.isTrailerPlaying() && isDownKeyUp(event)) {
                viewModel.stopTrailer()
                resetTrailer()
            }

            false
        }
    }

    /**
     * Used by onBackPressed to treat Back on the focused back button at the top row as consumed.
     */
    private fun isBackFocused(): Boolean {
        val isBackButtonFocused = _assetLayerBinding?.gridBackButton?.isFocused == true
        val isAvailableScroll = viewModel.getFocusPositionHolder().currentPosition().first == 0

        return isBackButtonFocused && isAvailableScroll
    }

    private fun setRowFocusable(isFocusable: Boolean) {
        // The first registered holder of an AssetInfoRowPreview is used. If none is registered, nothing changes.
        val gridRowControllerDetail = (gridAdapter as GridRowController)
            .gridRowWidget
            .holders
            .entries
            .firstOrNull { gridAdapter.currentList.getOrNull(it.key) is GridBaseRowPreview.AssetInfoRowPreview<*> }

        if (gridRowControllerDetail != null) {
            // Only focusability of the holder's itemView changes; its visibility and data stay the
            // same.
            gridRowControllerDetail.value.itemView.isFocusable = isFocusable
        }
    }
    // endregion

    // region Observe data
    private fun observeData() {
        // Each flow is collected against viewLifecycleOwner, so collection is tied to the view and
        // not to the fragment; errorState uses the state-flow variant.
        observeFlowCreated(viewModel.vodDetailsState, viewLifecycleOwner, ::observeVodDetailsState)
        observeFlowCreated(viewModel.seasonsState, viewLifecycleOwner, ::observeSeasonsState)
        observeStateFlowCreated(viewModel.errorState, viewLifecycleOwner, ::observeErrorState)
        observeFlowCreated(viewModel.trailerFlows.playState, viewLifecycleOwner, ::observeAssetTrailerEvent)
        observeFlowCreated(viewModel.trailerFlows.viewWindowState, viewLifecycleOwner, ::observeTrailerViewState)
        observeFlowCreated(viewModel.arrowState, viewLifecycleOwner, ::observeArrowState)
        observeFlowCreated(viewModel.loadingState, viewLifecycleOwner, ::observeLoading)
    }

    private fun observeVodDetailsState(vodWrapper: VodWrapper) {
        updateAssetLogo(vodWrapper)
    }

    private fun observeSeasonsState(tvShowWrapper: TvShowWrapper) {
        // The update flags are cleared on the wrapper itself after submitting, so a later emission
        // of the same wrapper does not resubmit the lists.
        if (tvShowWrapper.seasonsUpdated) {
            (gridAdapter as GridRowController).firstSeasonAdapter?.submitList(tvShowWrapper.seasons.items)
            tvShowWrapper.seasonsUpdated = false
        }
        if (tvShowWrapper.episodesUpdated) {
            // Episodes are synced with the controller before the episode list is submitted.
            SeasonsHelper.syncEpisodes(tvShowWrapper.episodes, gridAdapter as GridRowController)
            (gridAdapter as GridRowController).firstEpisodeAdapter?.submitList(tvShowWrapper.episodes.items)
            tvShowWrapper.episodesUpdated = false
        }
    }

    private fun observeErrorState(throwable: Throwable) {
        errorHandler.handle(requireContext(), throwable)
    }

    private fun observeAssetTrailerEvent(playTrailerState: PlayTrailerState) {
        // Only ENDED is handled; every other play state is ignored.
        when (playTrailerState.playState) {
            TrailerPlayState.ENDED -> {
                // onTrailerEnded runs first, and the controls are restored only if the view model
                // still reports a playing trailer afterwards.
                viewModel.onTrailerEnded()
                if (viewModel.isTrailerPlaying()) {
                    setControlsVisible(true)
                    resetTrailer()
                }
            }
            else -> {
            }
        }
    }

    private fun observeTrailerViewState(trailerViewState: TrailerViewWindowState2) {
        when (trailerViewState.state) {
            TrailerViewWindowState.FULLSCREEN -> {
                // Fullscreen hides the controls only while the arrow points at the trailer
                // section; in any other arrow state they stay visible.
                val shouldHideControls = viewModel.arrowState.value is AssetDetailsArrowState.Trailer
                if (shouldHideControls) {
                    setControlsVisible(false)
                }
            }
            TrailerViewWindowState.WINDOWED -> setControlsVisible(true)
            else -> Unit
        }
    }

    private fun observeArrowState(state: AssetDetailsArrowState) {
        // Trailer, Related and AllSeasonsAndSeries show their string resource, Vod shows its name,
        // and NullSection hides the top arrow. setArrowText also hides the arrow when the text is
        // empty.
        when (state) {
            AssetDetailsArrowState.Trailer,
            AssetDetailsArrowState.Related,
            AssetDetailsArrowState.AllSeasonsAndSeries -> setArrowText(getString(state.resId))

            is AssetDetailsArrowState.Vod -> setArrowText(state.vodName)

            AssetDetailsArrowState.NullSection -> layerBinding.arrowViewTop.setVisible(false)
        }
    }

    private fun updateAssetLogo(vodWrapper: VodWrapper) {
        // A null channel logo is passed to loadLogo as an empty string.
        loadLogo(
            vodWrapper.vodDetailsWrapper.vodDetails.channelLogo.orEmpty(),
            layerBinding.galleryAssetLogo,
            layerBinding.catchup
        )
    }

    override fun showLoading() {
        // Focus is moved to a set level instead of showing a spinner; the progress bar follows
        // loadingState in observeLoading.
        focusAtLevel(0.45f)
    }

    private fun observeLoading(showLoading: Boolean) {
        layerBinding.progressBar.setVisible(showLoading)
    }
    // endregion

    private fun updateInfoRow(gridState: GridState) {
        // The first AssetDetailsWidgetItem among the controller's items is used; if there is none,
        // nothing is updated.
        val listenerWidget = (gridAdapter as GridRowController).items
            .filterIsInstance<AssetDetailsWidgetItem>()
            .firstOrNull()

        listenerWidget?.apply {
            val infoPreview = gridState.listRows[0] as? GridBaseRowPreview.AssetInfoRowPreview<*>
            // Items that are not AssetInfoItemPreview are dropped; if the first row is not an info
            // row, null is submitted.
            val list = infoPreview?.items?.mapNotNull { it as? AssetInfoItemPreview }
            submitList(list)
            // The flag is cleared after the submit, so the next render of the same preview takes
            // the full submitList path in renderGridState.
            infoPreview?.updatePanelOnly = false
        }
    }

    /**
     * Moves focus to the back button and reports the current row to the focus holder again without
     * changing it; false is returned.
     */
    fun getBackPressListener(): GridBackPressListener {
        return GridBackPressListener {
            layerBinding.gridBackButton.requestFocus()
            viewModel.getFocusPositionHolder().onRowChanged(viewModel.getFocusPositionHolder().currentPosition().first)
            false
        }
    }

    override fun getFocusSearchListener(): OutsideFocusSearchListener {
        return object : OutsideFocusSearchListener {
            override fun focusSearch(focused: View?, direction: Int): FocusSearchResult {
                return when (direction) {
                    View.FOCUS_LEFT -> {
                        // Left moves focus to the back button but still reports Unhandled to the
                        // caller.
                        layerBinding.gridBackButton.requestFocus()

                        FocusSearchResult.Unhandled
                    }
                    // Right keeps focus on the current view. Left jumps to the back button. Up and
                    // down don't search outside (home's grid lies behind): past the first or last row
                    // the focus stays.
                    View.FOCUS_RIGHT -> FocusSearchResult.Target(focused)
                    View.FOCUS_UP, View.FOCUS_DOWN -> FocusSearchResult.Target(null)
                    else -> FocusSearchResult.Unhandled
                }
            }
        }
    }

    // region Start Payment

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Unknown keys go to the base; both the advertising-downloads and replenishment results
        // lead only to onDialogResult.
        when (requestKey) {
            "ADVERTISING_DOWNLOADS_DIALOG_RESULT" -> viewModel.onDialogResult()
            "result_callback_me" -> {
                // On API 33 and above the typed getParcelable is used; older versions read an
                // untyped Parcelable and cast it. A missing or mismatched value gives null and
                // falls back to Default.
                val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable("show_callback_screen_data", SubscriptionCallbackType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<Parcelable>("show_callback_screen_data") as? SubscriptionCallbackType
                }
                handleSubscriptionCallback(type ?: SubscriptionCallbackType.Default)
            }
            "result_replenishment_dialog" -> viewModel.onDialogResult()
            "result_account_replenishment" -> {
                // A missing balance becomes an empty string.
                val currentBalance = result.getString("balance", "")
                // The safe cast passes null as the listener when this fragment is not a
                // DialogResultListener.
                navigator.showAccountReplenishmentDialog(AccountReplenishmentDialogData(currentBalance), this as? DialogResultListener)
            }
            else -> super.onFragmentResult(requestKey, result)
        }
    }

    // endregion

    inner class RemoveDataObserver : RecyclerView.AdapterDataObserver()

    /**
     * Account, payment, favorite and subscription events map to dialogs, toasts or navigation;
     * anything unmatched goes to the base.
     */
    override fun onItemClickCallback(actionEvent: ActionEvent) {
        when (actionEvent) {
            is AccountErrorPlayActionEvent.NotEnoughMoneyEvent ->
                navigator.showInfoDialogWithListener("not enough money", this)

            is PlayActionEvent.PlayAsset -> globalNavigation.playVideo(1)

            is AccountErrorPlayActionEvent.SuggestionEvent ->
                if (actionEvent.needProceedToPayment)
                    // Goes straight to purchase when the event asks for it, with a null offer id
                    // becoming an empty string; otherwise the payment dialog is shown.
                    navigator.startPurchase(actionEvent.productOfferId.orEmpty(), viewModel.purchaseSource.id)
                else
                    showPaymentDialog()

            is AccountErrorPlayActionEvent.NoSubscriptionsAvailableEvent ->
                navigator.showInfoDialogWithListener("no_subscriptions_available", this)

            is DetailsActionEvent.SubscriptionSuccess -> showSubscriptionToast(true)
            is DetailsActionEvent.SubscriptionError -> showSubscriptionToast(false)
            is AccountErrorPlayActionEvent.HowToSubscribeEvent -> navigator.showAssetTypeDialog(Asset.AssetType.MOVIE)
            is AccountErrorPlayActionEvent.PackageExpired -> showPaymentDialog()
            is AccountErrorPlayActionEvent.NavigateToLogin -> navigateToLogin()
            is AccountErrorPlayActionEvent.AccountBlockedEvent -> {
                // Playback is paused before the account-blocked dialog appears.
                viewModel.pausePlayback()
                navigator.showInfoDialogWithListener(actionEvent.advInfo, this@AssetDetailsGridFragment)
            }
            is DetailsActionEvent.FavoriteAdded -> showToast(true)
            is DetailsActionEvent.FavoriteRemoved -> showToast(false)
            is PlayActionEvent.RestartAssetDetails -> navigator.openGridAssetDetail(actionEvent.data, null)

            is CommonActionEvent.ShowMessage -> showToastMessage(actionEvent.message)
            else -> super.onItemClickCallback(actionEvent)
        }
    }

    fun onShowPopupSettingsClick() {
        viewModel.onPopupSettingsClick()
    }

    override fun onTopLevelAction() {
        // A top-level action hides the pinned menu through the shared home dependencies.
        providerGridFragmentInjection.pinnedMenuListener.setState(PinnedMenuState.HidePinnedMenu)
    }

    fun onEmptyRowClick(preview: GridBaseRowPreview.EmptyGridRowPreview?) {
        // A null preview is ignored; otherwise the view model retries loading that row.
        preview?.let { viewModel.retryEmptyRow(it) }
    }

    /**
     * Info-row items and episodes are handled here; every other preview goes to the base.
     */
    override fun onItemClick(widgetPreview: WidgetPreview, itemClickAction: ClickSource) {
        when (widgetPreview) {
            is AssetInfoItemPreview -> handleAssetDetailsAction(itemClickAction)
            is EpisodePreview -> handleEpisodeClick(widgetPreview)
            else -> super.onItemClick(widgetPreview, itemClickAction)
        }
    }

    private fun handleAssetDetailsAction(action: ClickSource) {
        // Only ClickHandler sources carry an action; every other click source is ignored.
        if (action !is ClickSource.ClickHandler) return
        // Favorite, like, dislike and recommend go through runWithAuthorization with method
        // references, so they run only after the view model's authorization step.
        when (action.action) {
            is AssetDetailsAction.AddToFavorite -> viewModel.runWithAuthorization(::addAssetToFavorite)
            is AssetDetailsAction.AssetInfo -> {
                viewModel.onAssetInfoClick()
                openAssetInfo()
            }
            is AssetDetailsAction.AssetLike -> viewModel.runWithAuthorization(::likeAsset)
            is AssetDetailsAction.AssetDislike -> viewModel.runWithAuthorization(::dislikeAsset)
            is AssetDetailsAction.Recommend -> viewModel.runWithAuthorization(::recommendAsset)
            is AssetDetailsAction.AssetPlay -> handleAssetPlay(action.action as AssetDetailsAction.AssetPlay)
            is AssetDetailsAction.AdvertisingDownloads -> showAdvertisingDownloads()
            else -> {
            }
        }
    }

    private fun likeAsset() {
        viewModel.like()
    }

    private fun dislikeAsset() {
        viewModel.dislike()
    }

    private fun recommendAsset() {
        viewModel.recommend()
    }

    private fun addAssetToFavorite() {
        viewModel.toggleFavorite()
    }

    private fun handleEpisodeClick(episodePreview: EpisodePreview) {
        // Free episodes play at once, without the authorization gate or any payment check.
        if (episodePreview.episode.paymentLabel.isFree()) {
            viewModel.playEpisode(episodePreview.episode)
        } else {
            viewModel.runWithAuthorization { episodeClickAction(episodePreview) }
        }
    }

    private fun episodeClickAction(episodePreview: EpisodePreview) {
        // The choice uses the asset's current playButtonAction, not a label on the episode, so on
        // a paid asset any paid episode opens the payment dialog.
        when (viewModel.playButtonAction) {
            AssetPlayButtonAction.BUY, AssetPlayButtonAction.RENT, AssetPlayButtonAction.SUBSCRIBE -> showPaymentDialog()
            else -> viewModel.playEpisode(episodePreview.episode)
        }
    }

    private fun handleAssetPlay(playPreview: AssetDetailsAction.AssetPlay) {
        // WATCH and CONTINUE play video, the paid actions open payment, and AUTH opens login; any
        // other value does nothing.
        when (playPreview.buttonAction) {
            AssetPlayButtonAction.WATCH, AssetPlayButtonAction.CONTINUE -> viewModel.play(StreamType.Video)
            AssetPlayButtonAction.BUY, AssetPlayButtonAction.RENT, AssetPlayButtonAction.SUBSCRIBE -> showPaymentDialog()
            AssetPlayButtonAction.AUTH -> navigateToLogin()
            else -> return
        }
    }

    /**
     * Shows or hides the grid and back button together; the down arrow always takes the opposite
     * state, and the top arrow shows only with visible controls and a section other than
     * NullSection.
     */
    private fun setControlsVisible(isVisible: Boolean) {
        binding?.gridRecycler?.setVisible(isVisible)
        layerBinding.gridBackButton.setVisible(isVisible)
        layerBinding.arrowViewDown.setVisible(!isVisible)
        layerBinding.arrowViewTop.setVisible(
            isVisible &&
                viewModel.arrowState.value != AssetDetailsArrowState.NullSection
        )
        // The view model gets one bias for visible controls and another for hidden ones.
        viewModel.setVerticalBias(
            if (isVisible) {
                VERTICAL_BIAS_VISIBLE_CONTROLS
            } else {
                VERTICAL_BIAS_INVISIBLE_CONTROLS
            }
        )
        // When the controls are hidden, focus moves to the root layout so its key listener
        // receives Down and can stop the trailer.
        if (!isVisible) {
            layerBinding.rootLayout.requestFocus()
        }
    }

    /**
     * Builds AssetData from the current vodDetails: the id comes from purchaseIdProvider and the
     * type from the minimal-price product, which is null when there is no such product.
     */
    private fun showPaymentDialog() {
        viewModel.vodDetails.vodDetailsWrapper.vodDetails.let { vodDetails ->
            vodDetails.name.let { channelTitle ->
                val assetId = purchaseIdProvider.resolve(vodDetails)
                vodDetails.minimalPriceProduct.let { minimalPrice ->
                    val assetType = minimalPrice?.productType
                    val isPurchased = vodDetails.isPurchased
                    val assetData = AssetData(
                        assetId,
                        channelTitle,
                        assetType,
                        isPurchased
                    )
                    // The dialog reports back to this fragment, is shown on the child fragment
                    // manager, and is kept in rightMeltaDex for onBackPressed.
                    PaymentDialog
                        .createWithAssetData(assetData)
                        .apply {
                            setResultListener(this@AssetDetailsGridFragment)
                            showDialog(this@AssetDetailsGridFragment.childFragmentManager)
                            rightMeltaDex = this
                        }
                }
            }
        }
    }

    override fun onNavigationResult(data: NavigationData) {
        // Any exception thrown while handling the result is caught by runCatching and dropped.
        kotlin.runCatching {
            when (data.data) {
                is ActivityResult -> {
                    val result = data.data as? ActivityResult
                    // Only an ActivityResult with RESULT_OK refreshes the data; other result codes
                    // are ignored.
                    if (result != null && result.resultCode == Activity.RESULT_OK) viewModel.refreshData()
                }

                is PlaybackResult -> handlePlaybackResult(data.data as PlaybackResult)
            }
        }
    }

    /**
     * Without a second asset, the play event is replayed before the player result is applied. With
     * one, the second asset's result is applied, details for the first asset are reopened, and
     * only then is the play event replayed.
     */
    private fun handlePlaybackResult(result: PlaybackResult) {
        val secondAsset = result.secondAsset
        if (secondAsset == null) {
            val playEvent = result.playEvent

            if (playEvent != null) onItemClickCallback(playEvent)

            viewModel.applyPlayerResult(
                result.asset.assetType,
                result.asset.id,
                result.asset.vodAdditional?.lastLocation
            )
        } else {
            viewModel.applyPlayerResult(
                secondAsset.assetType,
                secondAsset.id,
                secondAsset.vodAdditional?.lastLocation
            )

            navigator.openGridAssetDetail(
                GridAssetDetailNavigationData(
                    AssetId(result.asset.id),
                    AssetTypeMapper.mapAssetType(result.asset.assetType).jsonName.lowercase(),
                    contentGroupId = "",
                    navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                ),
                null
            )
            val playEvent = result.playEvent

            if (playEvent != null) onItemClickCallback(playEvent)
        }
    }

    private fun setArrowText(text: String) {
        layerBinding.arrowText.text = text
        layerBinding.arrowViewTop.setVisible(text.isNotEmpty())
    }

    private fun openAssetInfo() {
        // apply only passes assetInfoData as the argument to openAssetMoreInfo.
        viewModel.assetInfoData.apply {
            providerGridFragmentInjection.homeNavigator.openAssetMoreInfo(this)
        }
    }

    private fun showSubscriptionToast(isSuccess: Boolean) {
        // createToast builds the toast text from isSuccess and the resources.
        providerGridFragmentInjection.mainNavigator.showToast(
            createToast(
                isSuccess,
                resources
            )
        )
    }

    private fun showToast(isSuccess: Boolean) {
        val message = if (isSuccess) {
            R.string.asset_info_added_to_favorites
        } else {
            R.string.asset_info_removed_from_favorites
        }

        providerGridFragmentInjection.mainNavigator.showToast(
            NavigationData(
                ToastNavigationData(
                    message = getString(message),
                    type = ToastType.NotificationType
                )
            )
        )
    }

    private fun showToastMessage(message: String) {
        providerGridFragmentInjection.mainNavigator.showToast(
            NavigationData(
                ToastNavigationData(
                    message = message,
                    type = ToastType.NotificationType
                )
            )
        )
    }

    private fun navigateToLogin() {
        // The restore intent carries the view model's meta info, so the login flow can come back
        // to this asset.
        val restoreIntent = RestoreIntent.VodRestoreIntent(viewModel.getMetaInfo())
        providerGridFragmentInjection.homeNavigator.openLogin(
            LoginNavigatorType.Home,
            restoreIntent
        )
    }

    private fun handleSubscriptionCallback(subscriptionCallbackType: SubscriptionCallbackType) {
        // The listeners are registered before the callback screen is shown, so its result is not
        // missed.
        registerResultListeners()
        navigator.showSubscriptionCallback(subscriptionCallbackType)
    }

    private fun registerResultListeners() {
        // setFragmentResultListener replaces any earlier listener for the same key, so repeated
        // callbacks do not stack them. A sent result can show a toast before going back; a close
        // result only goes back.
        parentFragmentManager.setFragmentResultListener("CALLBACK_SENT_RESULT", viewLifecycleOwner) { _, result ->
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable("navigation_tips_type", ToastNavigationData::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<Parcelable>("navigation_tips_type") as? ToastNavigationData
                }
                )?.run {
                providerGridFragmentInjection.mainNavigator.showToast(NavigationData(this))
            }
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        parentFragmentManager.setFragmentResultListener("CALLBACK_CLOSE_RESULT", viewLifecycleOwner) { _, _ ->
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun showAdvertisingDownloads() {
        // A hard cast; the dialog's result returns with the advertising-downloads key handled in
        // onFragmentResult.
        providerGridFragmentInjection.homeNavigator.showAdvertisingDownloadsDialog(this as DialogResultListener)

        // The click is reported, then playback is paused while the dialog is open.
        viewModel.onAdvertisingDownloadsClick()
        viewModel.pausePlayback()
    }

    private fun setupBackground() {
        setBackgroundOpacity(0.72f)
    }

    @Suppress("LogicWithoutBrackets")
    override fun onActionResult(requestKey: String, result: Bundle) {
        // Handles payment, subscription details, data refresh and callback screen results; unknown
        // keys go to the base.
        when (requestKey) {
            // Взаимодействие с оплатой
            "action_order_purchased" ->
                result
                    .getString("order_id")
                    ?.let { orderId ->
                        if (result.getBoolean("need_check_order_status")) {
                            viewModel.checkOrderStatus(orderId)
                        } else {
                            viewModel.refreshData()
                        }
                    }

            "action_open_subscription_details" ->
                result
                    .getString("order_id")
                    ?.let { orderId ->
                        startActivity(
                            Intent(requireContext(), SubscriptionActivity::class.java)
                                .putExtra("subscription_id", orderId)
                                .putExtra("subscription_asset_id", viewModel.purchaseSource.id)
                        )
                    }

            "update_data" ->
                if (result.getBoolean("need_update_data")) viewModel.refreshData()

            "show_callback_screen" -> {
                // Parsed the same way as in onFragmentResult, with Default used when the value is
                // missing or of the wrong type.
                val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelable("show_callback_screen_data", SubscriptionCallbackType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    result.getParcelable<Parcelable>("show_callback_screen_data") as? SubscriptionCallbackType
                }
                handleSubscriptionCallback(type ?: SubscriptionCallbackType.Default)
            }
            else -> super.onActionResult(requestKey, result)
        }
    }

    override fun onGridReset() {
        // A grid reset asks the view model to reload all rows.
        viewModel.reloadRows()
    }

    override fun onStop() {
        super.onStop()
        // The info row stops taking focus here. resumeGrid makes it focusable again when the grid
        // is restored.
        setRowFocusable(false)
    }

    companion object {
        /**
         * Bias values passed by setControlsVisible to setVerticalBias, one for visible controls
         * and one for hidden controls.
         */
        private const val VERTICAL_BIAS_VISIBLE_CONTROLS = 0.4f
        private const val VERTICAL_BIAS_INVISIBLE_CONTROLS = 1f
        /**
         * The bundle becomes the fragment's arguments unchanged.
         */
        fun newInstance(bundle: Bundle) = AssetDetailsGridFragment().apply { arguments = bundle }
    }
}
