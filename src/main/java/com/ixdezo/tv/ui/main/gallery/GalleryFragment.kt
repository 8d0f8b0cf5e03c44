/*
 * Shows the rows of one content area on a Leanback browse screen and sends each clicked preview to
 * the matching screen. onCreate restores or reads a ContentAreaConfig and the last selected
 * position, asks GalleryViewModel to load, and shows the view model's rowsAdapter. The LiveData
 * observers set up in onViewCreated pass row lists, navigation events and subscription results
 * back here. An empty first list shows a filter header instead of rows. Clicks save the row and
 * item position in the view model, and after the first non-empty insert a FirstRowObserver
 * prepares a SelectionRestoreRunnable that selects that position again. Back handling, dialog
 * results and saved state all read or write the same arguments Bundle and view model state.
 */
package com.ixdezo.tv.ui.main.gallery

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.TransitionManager
import areaevents.AreaContentEvent
import areas.ContentAreaHost
import backbutton.BackButtonPreview
import com.commonWildfire.dto.assets.AssetType
import navigation.destination.ActionEvent
import com.ixdezo.android.domain.model.content.ContentArea
import com.ixdezo.android.domain.model.filter.Filter
import com.ixdezo.android.domain.model.filter.QuickFilter
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.navigation.auth.LoginNavigatorType
import com.ixdezo.tv.navigation.back_press_handler.home.HomeBackPressHandler
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.filters.FilterDialog
import com.ixdezo.tv.ui.filters.SourcePoint
import com.ixdezo.tv.ui.main.browser.menu.horizontalMenu.HorizontalMenuPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.ChannelBasePreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.CompilationGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.PopularVodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodGridPreview
import com.ixdezo.tv.ui.main.grid.adapters.preview.VodPromotionPreview
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.presenters.FilterButton
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.model.ActivityResult
import com.ixdezo.tv.ui.restricted_content.AskPinCodeFragment
import com.ixdezo.tv.util.KeyboardVisibilityListener
import com.ixdezo.tv.util.ToastHelper
import com.ixdezo.tv.util.extension.isNavigationIcon
import com.ixdezo.tv.util.extension.isPromoCodeArea
import com.ixdezo.tv.util.extension.isRelevantToken
import com.ixdezo.tv.util.extension.isSearchArea
import com.ixdezo.tv.util.extension.observe
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.brimetec.domain.model.ContentAreaConfig
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import databinding.FilterViewBinding
import diagnostics.DiagnosticsLogger
import dialog.ResultDialog
import events.AppEvent
import events.ChannelEvent
import focus.FocusableScreen
import groups.ContentGroupLinkPreview
import app.content.preview.ContentGroupPreview
import tv.analytics.keys.NavigationHistory
import javax.inject.Inject
import keyhandling.KeyEventDispatcher
import keys.KeyEventConsumer
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger as AppLogger
import pin.PinCodeDialog
import pincode.PinCodeResultListener
import playback.PlayerData
import promo.PromoOrderIdProvider
import promozone.PromozoneHeroPreview
import restart.restartApp
import com.ixdezo.tv.navigation.NavigationData
import navigation.MainNavigator
import screenevents.RouteEvent
import app.navigation.ScreenEvent
import screens.NavigationResultListener
import app.tracing.FlowTracingGate
import app.tracing.LoadEvent
import tracking.ScreenTracker
import tv.oneplusone.qr_code.models.QRCodeScreenType
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview

/**
 * Acts as the result listener for pin-code, filter and navigation dialogs and as the home
 * back-press handler, so results and back presses from those flows come back to the methods below.
 */
class GalleryFragment : HiltGalleryRowsFragment(), ResultDialog.Listener,
    PinCodeResultListener, NavigationResultListener, FocusableScreen, HomeBackPressHandler,
    KeyEventConsumer {

    @Inject
    lateinit var homeNavigator: HomeContentNavigation

    @Inject
    lateinit var screenTracker: ScreenTracker

    @Inject
    lateinit var promozoneManager: PromozoneManager

    @Inject
    lateinit var mainNavigator: MainNavigator

    /**
     * Passed to every rowsAdapter.setItems call, so new row lists are diffed against the current
     * ones instead of replacing them wholesale.
     */
    @Inject
    lateinit var contentGroupDiffCallback: DiffCallback<Any>

    /**
     * The main flow is started in onCreate and again on each item click, gets CreateEvent in
     * onCreate, and gets LoadCompletedEvent from FirstRowObserver once rows first arrive.
     */
    @Inject
    lateinit var appFlowTracerHolder: FlowTracingGate

    @Inject
    lateinit var promoOrderIdProvider: PromoOrderIdProvider

    @Inject
    lateinit var keyEventDispatcher: KeyEventDispatcher

    @Inject
    lateinit var navigationEventDataHolder: NavigationHistory

    private val viewModel by viewModels<GalleryViewModel>()
    private val contentAreaListener: ContentAreaHost.Listener = this

    /**
     * Set by FirstRowObserver, posted by registerFirstRowObserver and removed from mainHandler in
     * onDestroyView; null until the first non-empty insert.
     */
    private var pendingFocusTask: Runnable? = null
    /**
     * Holds the filter header, which is inflated only when the first row list is empty;
     * onDestroyView sets it back to null.
     */
    private var binding: FilterViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace is started and CreateEvent is sent before super.onCreate, so the event comes
        // before any work the superclass does.
        val flowTracer = appFlowTracerHolder.getMainFlow()
        flowTracer?.start()
        flowTracer?.onEvent(LoadEvent.CreateEvent)

        super.onCreate(savedInstanceState)
        viewModel.bindLifecycle(lifecycle)

        // onSaveInstanceState is the only place that writes this key into the saved Bundle, so a
        // recreated fragment marks its data as expired while a new one gets false.
        viewModel.isDataExpired = savedInstanceState?.getBoolean(FRAGMENT_CREATED_KEY) ?: false

        // First, try to restore the config from the Bundle
        val configData = savedInstanceState?.parcelableCompat<ContentAreaConfig>(CONTENT_AREA_CONFIG_KEY)
            // If not in the Bundle, take it from the arguments
            ?: arguments?.parcelableCompat<ContentAreaConfig>(CONTENT_AREA_CONFIG_KEY)

        // The position is restored only on recreation; a missing parcel falls back to row 0, item
        // 0.
        if (savedInstanceState != null) {
            val savedTopOffset =
                savedInstanceState.parcelableCompat<LastSelectedPositionData>(SELECTED_POSITION_DATA_KEY)
                    ?: LastSelectedPositionData(0, 0)
            viewModel.setLastSelectedPosition(savedTopOffset)
        }

        // Any Throwable thrown while starting the load becomes a toast, and the adapter is still
        // set below so rows can show later.
        try {
            viewModel.retrieveContentForArea(contentArea!!, configData)
        } catch (e: Throwable) {
            ToastHelper.showToast(getString(R.string.error_data_content_area), context = requireContext())
        }
        // The fragment shows the view model's adapter directly, so every setItems on rowsAdapter,
        // here or in the view model, updates the screen.
        adapter = viewModel.rowsAdapter
        viewModel.resetSearchState()
    }

    override fun checkAdapterPosition(position: Int, item: Any, row: Any) {
        viewModel.checkAdapterPosition(position, item, row)
    }

    override fun doMainFocus(): Int {
        return requireContext().resources.getDimensionPixelSize(R.dimen.item_vertical_padding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardVisibilityListener.detachAll()
        setupObservers()
        // Each clicked row is cast to a ListRow backed by an ArrayObjectAdapter to find the item's
        // index, which is -1 if the item is not in it. Example: clicking the third item of the row
        // at selectedPosition 2 stores (2, 2) before the click is dispatched.
        onItemViewClickedListener = OnItemViewClickedListener { _, item, _, row ->

            val itemIndex = ((row as ListRow).adapter as ArrayObjectAdapter).indexOf(item)

            viewModel.setLastSelectedPosition(LastSelectedPositionData(selectedPosition, itemIndex))
            // New trace
            appFlowTracerHolder.getMainFlow()?.start()

            onItemClicked(item)
        }
    }

    /**
     * Resets the screen for a full reload: flags the arguments so onFragmentShown requests focus
     * once, empties the rows, shows the loader, stops refresh indicators, then reloads the area.
     */
    override fun initialStartData(data: NavigationData) {
        requireArguments().putBoolean(FRAGMENT_CREATED_KEY, true)
        viewModel.clearRowAdapter()
        viewModel.loaderManager.updateState(LoaderState.Loading)
        setUpdateProgressBarVisible(false)
        viewModel.setRefreshing(false)
        viewModel.rowsAdapter.t()

        val configData: ContentAreaConfig? =
            requireArguments().parcelableCompat(CONTENT_AREA_CONFIG_KEY)
                ?: arguments?.parcelableCompat(CONTENT_AREA_CONFIG_KEY)

        // If the contentArea property is null, the area parcel that newInstance stored under
        // CONTENT_AREA_KEY is used.
        viewModel.reloadContentForArea(
            contentArea ?: requireArguments().parcelableCompat(CONTENT_AREA_KEY),
            configData
        )
    }

    private fun setupObservers() {
        // The view model gets the view's lifecycle callbacks. All the observers below are bound to
        // viewLifecycleOwner, so they stop with the view, not with the fragment.
        viewLifecycleOwner.lifecycle.addObserver(viewModel)

        viewLifecycleOwner.observe(viewModel.galleryWrapper, ::observeContentData)
        viewLifecycleOwner.observe(viewModel.failure, ::handleFailure)
        viewLifecycleOwner.observe(viewModel.events, ::observeEvents)
        viewLifecycleOwner.observe(viewModel.subscriptionEvents, ::observeSubLive)
        viewLifecycleOwner.observe(viewModel.listRowEvents, ::observeListRow)
        viewLifecycleOwner.observe(viewModel.areaContentEvents, ::observerAreaContentEvent)
    }

    private fun observeContentData(wrapper: GalleryContentWrapper) {
        applyContentWrapper(wrapper)
    }

    /**
     * Event types not listed here fall through the when without any action.
     */
    private fun observeEvents(event: ActionEvent) {
        when (event) {
            is ChannelEvent.OpenPlayer -> {
                navigator.openPlayer(PlayerData(event.assetId, event.groupId, event.title))
            }

            is ChannelEvent.OpenRestore -> {
                navigator.openRestore(restoreIntent = event.restoreIntent)
            }

            is ScreenEvent.AskPinCode -> showPinCodeFragment()

            is RouteEvent.Navigate -> {
                navigator.navigate(event.destination)
            }

            is AppEvent.Restart -> {
                restartApp(requireActivity())
            }

            is ScreenEvent.OpenLogin -> navigator.openLogin()
        }
    }

    /**
     * A PromoSuccess always opens the subscription dialog first. promoId is then compared with the
     * provider's first, second and third ids in that order; the first match is applied and no
     * match applies nothing. A Failure is routed by status code, unlisted codes do nothing, and
     * the promo order state is cleared only on the Failure path.
     */
    private fun observeSubLive(event: ActionEvent?) {
        if (event is SubscriptionEvent.OrderResult.PromoSuccess) {
            navigator.openSubscriptionDialog(fragment = this)
            when (event.promoId) {
                promoOrderIdProvider.getFirstPromoOrderId() -> applyPromoOrder(promoOrderIdProvider.getFirstPromoOrderId())
                promoOrderIdProvider.getSecondPromoOrderId() -> applyPromoOrder(promoOrderIdProvider.getSecondPromoOrderId())
                promoOrderIdProvider.getThirdPromoOrderId() -> applyPromoOrder(promoOrderIdProvider.getThirdPromoOrderId())
            }
        } else if (event is SubscriptionEvent.OrderResult.Failure) {
            when (event.statusCode) {
                // Example: code 110 with productId equal to the first promo id opens the QR
                // screen, with the second id it opens the subscription dialog, and with any other
                // id nothing opens.
                110 -> {
                    if (event.productId == promoOrderIdProvider.getFirstPromoOrderId()) {
                        navigator.openQrScreen(QRCodeScreenType.SuperPowerErrorUnavailable110)
                    } else if (event.productId == promoOrderIdProvider.getSecondPromoOrderId()) {
                        navigator.openSubscriptionDialog(fragment = this)
                    }
                }

                126 -> {
                    navigator.openQrScreen(
                        QRCodeScreenType.SuperPowerErrorUnavailable126(
                            event.balance
                        )
                    )
                }

                111 -> {
                    navigator.showError("package already connect")
                }

                112 -> {
                    navigator.showError("not enough money")
                }
            }
            viewModel.clearPromoOrderState()
        }
    }

    /**
     * An Update event triggers the delayed full reload in updateContent; other events are ignored.
     */
    private fun observerAreaContentEvent(event: ActionEvent?) {
        if (event is AreaContentEvent.Update) {
            updateContent()
        }
    }

    /**
     * The first list goes through handleFirstListRow. Later lists are applied only when non-empty,
     * so an empty update keeps the rows already shown.
     */
    private fun observeListRow(holder: ListRowUiHolder) {
        when (holder) {
            is ListRowUiHolder.FirstListRow -> handleFirstListRow(holder)
            is ListRowUiHolder.UpdateListRow -> viewModel.run {
                if (holder.listRow.isNotEmpty()) {
                    rowsAdapter.setItems(holder.listRow, contentGroupDiffCallback)
                }
            }
        }
    }

    private fun applyPromoOrder(productId: String) {
        viewModel.applyPromoOrderArea(productId)
    }

    private fun navigateToAsset(
        assetId: String,
        groupId: GroupId? = null,
        title: String = "",
        isLive: Boolean = false
    ) {
        // Only a user who is neither authenticated nor covered by the promo feature goes to
        // restore; a missing group becomes an empty GroupId. Everyone else gets the player with an
        // origin from resolvePlayEventOrigin.
        if (!viewModel.isAuthenticated() && !viewModel.isPromoFeatureEnabled()) {
            val restoreIntent: RestoreIntent = RestoreIntent.LiveRestoreIntent(
                groupId = groupId ?: GroupId(""),
                channelId = AssetId(assetId),
                groupName = title
            )
            navigator.openRestore(restoreIntent = restoreIntent)
        } else {
            navigator.openPlayer(
                PlayerData(AssetId(assetId), groupId, title, isLive),
                resolvePlayEventOrigin()
            )
        }
    }

    private fun navigateBack() {
        // With more than one entry on the detail back stack, the system back dispatcher pops it;
        // with one or none, or no fragment manager, the view model handles leaving the area.
        val nextFragmentCount = homeNavigator.getDetailFragmentManager()?.backStackEntryCount ?: 0
        if (nextFragmentCount > 1) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        } else {
            viewModel.handleOnFullBackNavigation()
        }
    }

    private fun updateContent() {
        // The reload waits DELAY (300 ms) inside lifecycleScope, so it is cancelled if the
        // fragment is destroyed first. It then clears the expired flag and runs the same reset as
        // initialStartData.
        lifecycleScope.launch {
            delay(DELAY)
            viewModel.isDataExpired = false
            initialStartData(NavigationData(ActivityResult()))
        }
    }

    private fun applyContentWrapper(wrapper: GalleryContentWrapper) {
        // The wrapper is passed on only while the search state is exactly false; a null value (not
        // set yet) or true drops it.
        if (viewModel.gallerySearchStateLiveData.value == false) {
            viewModel.notifySearchRowsData(wrapper)
        }
    }

    override fun onDestroyView() {
        // The pending selection task is removed before the view goes away, so it cannot select
        // rows on a destroyed view.
        pendingFocusTask?.let { mainHandler.removeCallbacks(it) }
        super.onDestroyView()
        hideFilterHeader(false)
        binding = null
    }

    override fun onPromozoneVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            promozoneManager.resume()
        } else {
            promozoneManager.pause()
        }
    }

    private fun showPinCodeFragment() {
        // The dialog reports back through onFragmentResult because this fragment is set as its
        // listener.
        val askPinCodeFragment: PinCodeDialog = AskPinCodeFragment()
        askPinCodeFragment.setResultListener(this)
        askPinCodeFragment.show(requireActivity().supportFragmentManager)
    }

    private fun openFilterDialog(list: List<Any?>) {
        // The dialog needs the area uuid; the label falls back to the uuid, and list items that
        // are not Filter are dropped. The result comes back through onDialogResult.
        val uuid = viewModel.currentContentArea?.uuid
        if (uuid != null) {
            val filterDialog = FilterDialog.newInstance(
                SourcePoint.ContentArea(uuid, viewModel.currentContentArea?.label ?: uuid),
                list.filterIsInstance<Filter>()
            )
            filterDialog.setResultListener(this)
            filterDialog.show(requireActivity().supportFragmentManager, null)
            return
        }
        AppLogger.error("Cannot open FilterDialog. ContentArea uuid is null. ContentArea: " + viewModel.currentContentArea)
    }

    private fun resolvePlayEventOrigin(): PlayEventOrigin? {
        // Only the MENU and NAVIGATOR locations map to a play origin; every other location gives
        // null.
        return when (navigationEventDataHolder.getCurrentScreen().location) {
            NavigationTypeLocation.MENU -> PlayEventOrigin.Outside.Menu
            NavigationTypeLocation.NAVIGATOR -> PlayEventOrigin.Outside.Navigator
            else -> null
        }
    }

    private fun handleQuickFilter(filter: QuickFilter) {
        when (filter) {
            is QuickFilter.Predefined -> {
                // Predefined filters start from the filters of the first FilterPreview in the
                // current wrapper's menu items, or from null if there is none. A null uuid only
                // logs an error.
                val uuid = viewModel.currentContentArea?.uuid
                if (uuid != null) {
                    val filterPreview = viewModel.galleryWrapper.value?.filters?.menuItems
                        ?.firstOrNull { it is HorizontalMenuPreview.ContentPreview.FilterPreview }

                    val sourcePoint = SourcePoint.ContentArea(
                        uuid,
                        viewModel.currentContentArea?.label ?: uuid
                    )

                    val filterParams = if (filterPreview != null) {
                        ArrayList((filterPreview as HorizontalMenuPreview.ContentPreview.FilterPreview).filter.filters)
                    } else {
                        null
                    }

                    navigator.openFilters(sourcePoint, filterParams, filter)
                } else {
                    AppLogger.error("Cannot open FilterDialog. ContentArea uuid is null. ContentArea: " + viewModel.currentContentArea)
                }
            }

            is QuickFilter.ContentGroup -> {
                navigator.openContentGroup(GroupId(filter.contentGroupId), filter.displayName)
            }

            is QuickFilter.Link -> {
                // Nothing happens without a context. A link with no activity to handle it shows
                // the install message, and any other failure shows a message that includes the
                // link.
                context?.let { context ->
                    val link: String = filter.link
                    val uri = Uri.parse(link)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    try {
                        context.startActivity(intent)
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(
                            context,
                            R.string.movies_service_should_be_installed_to_open_link,
                            Toast.LENGTH_SHORT
                        ).show()
                        ex.printStackTrace()
                    } catch (ex: Exception) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.message_can_not_open_link, link),
                            Toast.LENGTH_SHORT
                        ).show()
                        ex.printStackTrace()
                    }
                }
            }

            else -> Unit
        }
    }

    private fun openPromoCode(preview: MenuItemPreview) {
        // An unauthenticated user is sent to login with the PromoCode type, and the preview is
        // saved so focus can go back to it.
        when (viewModel.isAuthenticated()) {
            true -> mainNavigator.openPromoCode()
            false -> {
                homeNavigator.openLogin(LoginNavigatorType.PromoCode)
                viewModel.saveFocusedView(preview)
            }
        }
    }

    private fun openSearchFragment() {
        homeNavigator.openSearch()
    }

    private fun navigationOnDpad(preview: MenuItemPreview) {
        // The checks run in this order and the first match wins; an area that matches none of them
        // does nothing.
        when {
            preview.contentArea.isNavigationIcon() -> {
                viewModel.handleNavigation(preview)
            }
            preview.contentArea.isPromoCodeArea() -> {
                openPromoCode(preview)
            }
            preview.contentArea.isSearchArea() -> {
                openSearchFragment()
            }
        }
    }

    /**
     * Dispatches a click by preview type. Several branches report the group id or title to the
     * view model before navigating. Types not listed are ignored.
     */
    private fun onItemClicked(item: Any) {
        when (item) {
            is ChannelBasePreview.ChannelPreview -> {
                // Only an unpurchased channel with no signed-in user goes straight to restore; all
                // others go through navigateToAsset, which checks authentication and the promo
                // feature again.
                if (!item.purchased && !viewModel.isAuthenticated()) {
                    val restoreIntent: RestoreIntent = RestoreIntent.LiveRestoreIntent(
                        groupId = item.groupId,
                        channelId = AssetId(item.id),
                        groupName = ""
                    )
                    navigator.openRestore(restoreIntent = restoreIntent)
                } else {
                    navigateToAsset(item.id, item.groupId)
                }
            }

            is ChannelBasePreview.ChannelShowMorePreview -> {
                viewModel.notifyAdapterPositionToListener(item.contentGroupId)
                navigator.openContentGroup(GroupId(item.contentGroupId), item.contentGroupName, 4, false, false)
            }

            is ContentGroupPreview -> {
                viewModel.notifyAdapterPositionToListener(item.title)
                homeNavigator.openContentGroupByName(item.title)
            }

            is ContentGroupLinkPreview -> {
                viewModel.notifyAdapterPositionToListener(item.groupId.value)
                navigator.openContentGroup(item.groupId, item.title)
            }

            is CompilationGridPreview -> {
                handleQuickFilter(item.filter)
            }

            is VodPromotionPreview -> {
                // The hero item is recorded before navigating, so the view model knows which
                // promotion was opened.
                viewModel.setPromoZoneHeroItem(item.id)
                navigateToPromotion(item)
            }

            is VodGridPreview -> {
                navigator.openAssetDetails(
                    GridAssetDetailNavigationData(
                        id = AssetId(item.id),
                        type = item.type,
                        contentGroupId = item.contentGroupId,
                        navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                    )
                )
            }

            is PopularVodGridPreview -> {
                navigator.openAssetDetails(
                    GridAssetDetailNavigationData(
                        id = AssetId(item.id),
                        type = item.type,
                        contentGroupId = item.contentGroupId,
                        navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                    )
                )
            }

            is FilterButton -> {
                openFilterDialog(item.filters)
            }

            is QuickFilter -> {
                handleQuickFilter(item)
            }

            is PromozoneHeroPreview -> {
                // Uses the promozone manager's current preview rather than the clicked item, so
                // the target is whatever hero preview is showing now.
                viewModel.setPromoZoneHeroItem(promozoneManager.currentPreview.id)
                navigateToPromotion(promozoneManager.currentPreview)
            }

            is HorizontalMenuPreview.MenuPreview -> {
                handleMenuPreview(item)
            }

            is HorizontalMenuPreview.ContentPreview -> {
                handleHorizontalContentPreview(item)
            }

            is BackButtonPreview -> {
                navigateBack()
            }
        }
    }

    /**
     * Only filter, quick-filter and search previews act; other content previews are ignored.
     */
    private fun handleHorizontalContentPreview(horizontalContentPreview: HorizontalMenuPreview.ContentPreview) {
        when (horizontalContentPreview) {
            is HorizontalMenuPreview.ContentPreview.FilterPreview -> {
                openFilterDialog(horizontalContentPreview.filter.filters)
            }
            is HorizontalMenuPreview.ContentPreview.QuickFilterPreview -> {
                handleQuickFilter(horizontalContentPreview.quickFilter)
            }
            is HorizontalMenuPreview.ContentPreview.SearchPreview -> openSearchFragment()
            else -> Unit
        }
    }

    private fun handleMenuPreview(menuPreview: HorizontalMenuPreview.MenuPreview) {
        val menuItemPreview = menuPreview.menuItem
        when {
            menuItemPreview is MenuItemPreview.AnonymousProfilePreview -> {
                navigator.openLogin()
                viewModel.saveFocusedView(menuPreview.menuItem)
            }
            // Content state is saved before navigation so this screen can be brought back after
            // the menu target returns.
            menuItemPreview is MenuItemPreview.MenuPreview -> {
                viewModel.saveContentState()
                viewModel.handleNavigation(menuPreview.menuItem)
            }
            menuItemPreview is MenuItemPreview.ContentAreaWithIconPreview -> {
                navigationOnDpad(menuPreview.menuItem)
            }
        }
    }

    private fun navigateToPromotion(item: VodPromotionPreview) {
        // Movies and TV shows open details, live channels go through the view model's player path,
        // and any other asset type is only logged.
        when (item.assetType) {
            AssetType.Movie, AssetType.TvShow -> {
                navigator.openAssetDetails(
                    GridAssetDetailNavigationData(
                        id = AssetId(item.id),
                        type = item.type,
                        contentGroupId = item.contentGroupId,
                        navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                    )
                )
            }

            AssetType.LiveChannel -> {
                viewModel.openPlayerFragment(item.id)
            }

            else -> AppLogger.error("proceed navigation with " + item.assetType + " is not supported yet!")
        }
    }

    private fun navigateUp() {
        // The pop runs inside a lifecycleScope coroutine, so it is skipped if the fragment's
        // lifecycle has already ended.
        lifecycleScope.launch {
            homeNavigator.popCurrentFragment()
        }
    }

    override fun handleBackPressed(): Boolean {
        // When not resumed this returns true at once. For an area where isRelevantToken holds, row
        // 1 returns true and any other row navigates up and returns false. For other areas, rows
        // at or above FIRST_ROW return true if more than one detail entry exists, and otherwise
        // hand off to the view model and return false. Deeper rows navigate up unless a scroll is
        // in progress, and always return false. Example: row 3 while scrolling returns false
        // without popping.
        if (!isResumed) return true
        val contentArea = contentArea
        return if (contentArea != null && contentArea.isRelevantToken()) {
            if (selectedPosition == FIRST_ROW) {
                true
            } else {
                navigateUp()
                false
            }
        } else {
            if (selectedPosition <= FIRST_ROW) {
                val nextFragmentCount = homeNavigator.getDetailFragmentManager()?.backStackEntryCount ?: 0
                if (nextFragmentCount > 1) {
                    true
                } else {
                    viewModel.handleOnFullBackNavigation()
                    false
                }
            } else {
                if (!isScrolling) {
                    navigateUp()
                }
                false
            }
        }
    }

    /**
     * Only a left-arrow search opens the menu and keeps focus on the current view; other
     * directions return null, so the default focus search runs.
     */
    private fun createFocusSearchListener(): BrowseFrameLayout.OnFocusSearchListener {
        return BrowseFrameLayout.OnFocusSearchListener { focused, direction ->
            when {
                // only the left arrow moves focus to the menu
                direction != View.FOCUS_LEFT -> null
                else -> {
                    navigator.openMenu()
                    focused
                }
            }
        }
    }

    private fun showFilterHeader() {
        // An existing header is inflated again only for navigation-icon areas; otherwise the call
        // returns. With no header yet, it is always inflated.
        if (binding?.root != null) {
            val area = contentArea
            if (area == null || !area.isNavigationIcon()) {
                return
            }
        }
        val group = requireView() as? ViewGroup
        if (group != null) {
            // The header is added to the fragment's root ViewGroup with a fade-in. Its title is
            // the area label, or an empty string.
            binding = FilterViewBinding.inflate(LayoutInflater.from(group.context), group, false)
            TransitionManager.beginDelayedTransition(group, Fade(Fade.IN))
            binding?.title?.text = contentArea?.label ?: ""
            binding?.browseFrame?.onFocusSearchListener = createFocusSearchListener()
            binding?.root?.let { group.addView(it) }
        }
    }

    private fun hideFilterHeader(animate: Boolean) {
        // Removes the header from the root and fades it out only when animate is true; the binding
        // itself is kept.
        binding?.root?.let { root ->
            (requireView() as? ViewGroup)?.let { group ->
                if (animate) {
                    TransitionManager.beginDelayedTransition(group, Fade(Fade.OUT))
                }
                group.removeView(root)
            }
        }
    }

    override fun onFragmentResult(action: String, data: Bundle) {
        when (action) {
            "result_ok" -> {
                viewModel.refreshAfterResult()
            }

            "pin_code_confirmed" -> Unit

            "pin_code_cancelled" -> {
                // requireActivity throws once the fragment is detached, and runCatching turns that
                // into a no-op.
                runCatching {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }

            else -> super.onFragmentResult(action, data)
        }
    }

    override fun onDialogResult(action: String, data: Bundle) {
        // Filters open only when the result has both a filter list and a source point; if either
        // is missing, nothing happens.
        if (action == "open_filter_result") {
            val filters = data.getParcelableArrayList<Parcelable>("filter_list")
            if (filters != null) {
                val sourcePoint = data.parcelableCompat<SourcePoint>("source_point")
                if (sourcePoint != null) {
                    navigator.openFilters(sourcePoint, filters, null)
                }
            }
        }
    }

    private fun handleFirstListRow(holderFirstRow: ListRowUiHolder.FirstListRow) {
        // An empty first list turns on search state, ends the loader and shows the filter header
        // instead of rows.
        if (holderFirstRow.listRow.isEmpty()) {
            viewModel.setGallerySearchState(true)
            viewModel.loaderManager.updateState(LoaderState.FinishLoading)
            showFilterHeader()
        } else {
            showListRows(holderFirstRow)
        }
    }

    private fun showListRows(holderFirstRow: ListRowUiHolder.FirstListRow) {
        // Search state is turned off before rows are set, so later wrappers reach
        // notifySearchRowsData through applyContentWrapper.
        viewModel.setGallerySearchState(false)
        hideFilterHeader(true)
        viewModel.rowsAdapter.setItems(holderFirstRow.listRow, contentGroupDiffCallback)
        registerFirstRowObserver()
    }

    private fun registerFirstRowObserver() {
        val rowsAdapter = viewModel.rowsAdapter
        // The observer is registered after setItems. A task already stored by an earlier
        // FirstRowObserver is posted with a 300 ms delay.
        rowsAdapter.registerObserver(FirstRowObserver(rowsAdapter, this))
        pendingFocusTask?.let {
            mainHandler.postDelayed(it, DELAY_FOR_FOCUSED_VIEW)
        }
    }

    override fun onResume() {
        // A pending action from the view model runs before focus is requested and before
        // super.onResume. Errors from the focus request are swallowed.
        if (viewModel.pendingAction != null) {
            viewModel.executePendingAction()
        }
        runCatching { requestContentFocus() }
        super.onResume()
        homeNavigator.onResume(this)
    }

    override fun onFragmentShown() {
        // The flag set by initialStartData is cleared here, so focus is requested only on the
        // first show after a reload.
        if (requireArguments().getBoolean(FRAGMENT_CREATED_KEY, false)) {
            requireArguments().putBoolean(FRAGMENT_CREATED_KEY, false)
            requireView().requestFocus()
        }
    }

    override fun requestContentFocus() {
        // During search, focus goes to the header's browse frame. Otherwise it is posted to the
        // view, and the view is read again when the post runs because it may be gone by then; a
        // missing view is logged.
        if (viewModel.isSearchActive) {
            binding?.browseFrame?.requestFocus()
        } else {
            view?.let { v ->
                v.post {
                    view?.requestFocus()
                }
            } ?: DiagnosticsLogger.warn("View is not available, focus request skipped in GalleryFragment.")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writing true here is what makes onCreate mark the data as expired after recreation.
        outState.putBoolean(FRAGMENT_CREATED_KEY, true)
        outState.putParcelable(CONTENT_AREA_CONFIG_KEY, viewModel.contentAreaConfig)
        outState.putParcelable(SELECTED_POSITION_DATA_KEY, viewModel.getLastSelectedPosition())
        super.onSaveInstanceState(outState)
    }

    companion object {
        private const val DELAY = 300L
        private const val FRAGMENT_CREATED_KEY = "FRAGMENT_CREATED"
        private const val DELAY_FOR_FOCUSED_VIEW = 300L
        private const val SELECTED_POSITION_DATA_KEY = "SELECTED_POSITION_DATA"
        private const val CONTENT_AREA_CONFIG_KEY = "keyBundleContentAreaConfiguration"
        private const val CONTENT_AREA_KEY = "CONTENT_AREA"
        /**
         * Row index used as the top-row limit in handleBackPressed.
         */
        private const val FIRST_ROW = 1

        fun newInstance(
            contentArea: ContentArea,
            isMediaEnabled: Boolean,
            isWebEnabled: Boolean
        ): GalleryFragment {
            // The area is set as a property and also stored in the arguments under two keys, and
            // CONTENT_AREA_KEY is the one initialStartData reads back.
            return GalleryFragment().apply {
                this.contentArea = contentArea
                this.arguments = Bundle().apply {
                    putParcelable("contentArea", contentArea)
                    putParcelable(
                        CONTENT_AREA_CONFIG_KEY,
                        ContentAreaConfig(isMediaEnabled, isWebEnabled, true)
                    )
                    putParcelable(CONTENT_AREA_KEY, contentArea)
                }
            }
        }
    }

    /**
     * Waits for the first non-empty insertion into the rows adapter, then unregisters itself, so
     * it acts once for each registration.
     */
    class FirstRowObserver(
        private val adapter: ObjectAdapter,
        private val fragment: GalleryFragment
    ) : ObjectAdapter.DataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            // Only stores the selection task; registerFirstRowObserver posts whatever task is
            // stored when it runs, and onDestroyView removes it.
            if (itemCount > 0) {
                adapter.unregisterObserver(this)
                fragment.appFlowTracerHolder.getMainFlow()?.onEvent(LoadEvent.LoadCompletedEvent)
                fragment.pendingFocusTask = SelectionRestoreRunnable(fragment)
            }
        }
    }

    /**
     * Selects the saved row again without smooth scrolling, then selects the saved item in it
     * through SelectItemViewHolderTask and focuses the view. Example: a saved (2, 5) selects row
     * 2, then item 5 in that row.
     */
    class SelectionRestoreRunnable(private val fragment: GalleryFragment) : Runnable {
        override fun run() {
            fragment.setSelectedPosition(
                fragment.viewModel.getLastSelectedPosition().rowPosition,
                false,
                ListRowPresenter.SelectItemViewHolderTask(fragment.viewModel.getLastSelectedPosition().itemPosition)
            )
            fragment.view?.requestFocus()
        }
    }
}

/**
 * On API 33 and newer, uses the typed getParcelable. On older versions, reads an untyped
 * Parcelable and safely casts it, which gives null if the value is missing or of another type.
 */
private inline fun <reified T : Parcelable> Bundle.parcelableCompat(key: String): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        getParcelable(key, T::class.java)
    } else {
        @Suppress("DEPRECATION")
        getParcelable<Parcelable>(key) as? T
    }
