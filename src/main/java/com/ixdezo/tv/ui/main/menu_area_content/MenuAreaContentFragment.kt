/*
 * Hosts the home's content pane and stacks its screens, dialogs and child results in the child
 * fragment manager. On create it registers the child result listeners, resets the navigation
 * unless state is being restored, and schedules the delayed live-channel restore. Each new view
 * opens the landing page, then replays any banner button action from the arguments, and binds the
 * observers and the Back callback. Every start re-registers this fragment with the navigator as
 * router listener and detail contract. The activity launchers are created as fields and hand
 * playback and purchase results back through the navigator.
 */
package com.ixdezo.tv.ui.main.menu_area_content

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import app.intent.LivePlaybackIntentContract
import app.intent.PurchaseIntentContract
import app.intent.VodPlaybackIntentContract
import app.tv.navigation.SessionState
import com.ixdezo.tv.ui.profile.subscription.model.PurchaseData
import com.ixdezo.tv.ui.result.PlayResult
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import app.ui.router.AbstractRouter
import com.ixdezo.tv.base.dialog.BaseDialog
import com.ixdezo.tv.navigation.back_press_handler.home.HomeBackPressHandler
import com.ixdezo.tv.navigation.back_press_handler.home.HomeOnBackPressedHandler
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import com.ixdezo.tv.ui.result.ActivityResultHandler
import kotlinx.coroutines.CoroutineScope
import menustack.MenuStackDataRepository
import navigation.router.NavigationHost
import routing.BaseRouter
import tv.analytics.keys.NavigationHistory
import tv.oneplusone.core.ui.tv.navigation.DialogResultListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.logging.Logger
import app.restart.restartToSplash
import app.ui.binding.FragmentMenuAreaContentBinding
import com.commonWildfire.dto.assets.AssetType
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.navigation.NavigationData
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.main.MainScreenCallbacks
import com.ixdezo.tv.ui.main.big_screen.BigScreenBannerButtonAction
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.ContentDeepLinkStrategy
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.DeepLinkMatcher
import com.ixdezo.tv.ui.main.big_screen.deeplinks.strategy.subscribe
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationEvent
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.live.AppEvents
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.util.extension.observeFlowCreated
import com.ixdezo.tv.util.extension.runWhenStarted
import com.ixdezo.tv.util.manager.loader.Loader
import com.brimetec.domain.navigation.AssetId
import com.brimetec.domain.navigation.GroupId
import java.util.Locale
import javax.inject.Inject
import detailcontract.FragmentManagerContract
import com.ixdezo.tv.navigation.restore.RestoreIntent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import navigation.router.FragmentManagerHost
import navigation.router.LivePlaybackData
import tv.navigation.restore.RestoreIntentHolder
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData

/**
 * Besides showing content, the class gives the navigator its fragment manager, dialog and launcher
 * entry points through the interfaces it implements.
 */
class MenuAreaContentFragment : HiltMenuAreaContentFragment(), FragmentManagerContract, FragmentManagerHost,
    BaseRouter.RouterListener, HomeOnBackPressedHandler {

    @Inject
    lateinit var menuNavigationController: MenuNavigationController

    @Inject
    lateinit var navigator: HomeContentNavigation

    @Inject
    lateinit var homeRouter: MainScreenCallbacks

    @Inject
    override lateinit var detailBackHandler: NavigationHistory

    @Inject
    override lateinit var anonymousPopUpManager: AnonymousPopUpManager

    @Inject
    override lateinit var qrCodeLogoutManager: QrCodeLogoutManager

    @Inject
    override lateinit var authBackPressHandler: MenuStackDataRepository

    @Inject
    override lateinit var sessionState: SessionState

    @Inject
    lateinit var restoreIntentHolder: RestoreIntentHolder

    /**
     * The fragment's lifecycleScope is used, so work launched through this scope is cancelled when
     * the fragment itself is destroyed, not merely its view.
     */
    override val coroutineScope: CoroutineScope get() = lifecycleScope
    override val homeContentNavigation: HomeContentNavigation get() = navigator
    /**
     * Each read goes through loader to the view model, which viewModels() only creates once the
     * fragment is attached.
     */
    override val loaderManager: Loader get() = loader

    /** The sign-in screens the home opens stack up in this screen's pane. */
    override val navigationHost = object : NavigationHost {
        // Returns null while the fragment is not added, so callers get no manager instead of a
        // non-added fragment's childFragmentManager.
        override val fragmentManager: FragmentManager? get() = if (isAdded) childFragmentManager else null
    }

    /**
     * Set only between onCreateView and onDestroyView; requireBinding throws outside that window.
     */
    private var binding: FragmentMenuAreaContentBinding? = null
    private val requireBinding: FragmentMenuAreaContentBinding
        get() = binding!!
    private val viewModel: MenuAreaContentViewModel by viewModels()

    val loader: Loader get() = viewModel.getHomeLoaderManager()

    val delegate: FragmentManagerHost = this
    val homeNavigator: HomeContentNavigation
        get() = navigator

    /**
     * Built on first access, which needs menuNavigationController and navigator to be set by then
     * or the lateinit reads throw.
     */
    val deeplinkStrategy: DeepLinkMatcher by lazy {
        ContentDeepLinkStrategy(menuNavigationController, homeNavigator)
    }

    private fun registerResultListeners() {
        // Bound to this fragment's lifecycle, so results are delivered only while it is started,
        // and registering the same key again replaces this listener.
        childFragmentManager.setFragmentResultListener(
            "CALLBACK_SENT_RESULT",
            this
        ) { _, bundle ->
            val request: ToastNavigationData? = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable(
                    "navigation_tips_type",
                    ToastNavigationData::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("navigation_tips_type") as? ToastNavigationData
            }
            // Navigation runs only if the bundle held toast data; the pop on the next line runs
            // either way.
            request?.let { navigator.verifyNavigationData(NavigationData(it)) }
            childFragmentManager.popBackStack()
        }

        childFragmentManager.setFragmentResultListener(
            "CALLBACK_CLOSE_RESULT",
            this
        ) { _, _ -> childFragmentManager.popBackStack() }
    }

    private fun setupObservers() {
        viewModel.getMenuCommunication().eventStateFlow.observeFlowCreated(
            viewLifecycleOwner,
            ::observeMenuCommunicationEvent
        )
        // The bus state may carry other event kinds; only AppEvents reach observeAppEvents.
        viewModel.getMenuZapper().eventBus.state.filterIsInstance<AppEvents>()
            .observeFlowCreated(viewLifecycleOwner, ::observeAppEvents)

        // Subscribes the deeplink strategy once, when the first child fragment gets attached
        childFragmentManager.addFragmentOnAttachListener(object : FragmentOnAttachListener {
            override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
                // Subscription waits until the attached child is started and uses this fragment's
                // view lifecycle, not the child's.
                fragment.runWhenStarted {
                    deeplinkStrategy.subscribe(
                        lifecycleOwner = viewLifecycleOwner,
                        delegate = viewModel
                    )
                }
                // Removal happens at attach time, independent of when the deferred block runs, so
                // later child attachments never reach this listener.
                childFragmentManager.removeFragmentOnAttachListener(this)
            }
        })
    }

    private fun observeAppEvents(event: AppEvents) =
        when (event) {
            is AppEvents.DefaultEvent -> requireActivity().restartToSplash()

            AppEvents.EmptyEvent -> Unit
        }

    private fun observeMenuCommunicationEvent(event: MenuCommunicationEvent) =
        when (event) {
            is MenuCommunicationEvent.NeedDetailFocusEvent -> navigator.requestDetailFocus()
        }

    /**
     * Maps a banner button to a destination; subtypes not listed fall into else and do nothing.
     */
    private fun navigateByBannerAction(
        action: BigScreenBannerButtonAction
    ) {
        when (action) {
            is BigScreenBannerButtonAction.MovieAndTVShowAction -> {
                // Movie and TV show banners open details with the Movie json name lowercased under
                // Locale.ROOT, so the result does not change with the device locale.
                navigateToDetails(
                    action.bannerEntityId,
                    "BIG_SCREEN_BANNER",
                    AssetType.Movie.jsonName.lowercase(Locale.ROOT)
                )
            }

            is BigScreenBannerButtonAction.SportEventAction -> {
                // Sport events pass their json name as is, without lowercasing.
                navigateToDetails(
                    action.bannerEntityId,
                    "BIG_SCREEN_BANNER",
                    AssetType.SportEvent.jsonName
                )
            }

            is BigScreenBannerButtonAction.ContentGroupAction -> {
                // Opens the group with fixed flags: not continue-watching, not open-all, type
                // UNDEFINED, not bazaar.
                homeNavigator.openContentGroup(
                    id = action.bannerEntityId,
                    name = action.contentGroupName,
                    projectId = 4,
                    isContinueWatchingProject = false,
                    shouldOpenAll = false,
                    contentGroupType = ContentGroup.Type.UNDEFINED,
                    isBazaar = false,
                )
            }

            is BigScreenBannerButtonAction.ContentAreaAction -> {
                menuNavigationController.openMenuAreaById(
                    areaId = action.bannerEntityId
                )
            }

            else -> Unit
        }
    }

    /**
     * Reads the action stored under "BUTTONS_TAG"; null arguments, a missing key or a value of
     * another type make this a no-op.
     */
    private fun restoreBannerButtonAction(arguments: Bundle?) {
        val buttonAction: BigScreenBannerButtonAction? = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("BUTTONS_TAG", BigScreenBannerButtonAction::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Parcelable>("BUTTONS_TAG") as? BigScreenBannerButtonAction
        }
        // The arguments are not cleared here, so the stored action is read again each time this
        // method runs.
        buttonAction?.let {
            navigateByBannerAction(action = it)
        }
    }

    private fun navigateToDetails(
        movieId: String,
        contentGroupId: String,
        assetType: String
    ) {
        // The navigation call runs in a coroutine on lifecycleScope; anything runCatching catches
        // is logged instead of being thrown to the caller.
        val exception = runCatching {
            lifecycleScope.launch {
                navigator.openGridAssetDetail(
                    gridAssetDetailNavigationData = GridAssetDetailNavigationData(
                        id = AssetId(movieId),
                        type = assetType,
                        contentGroupId = contentGroupId,
                        navigationTypeLocation = NavigationTypeLocation.CONTENT_GROUP
                    ),
                    sharedView = null,
                )
            }
        }.exceptionOrNull()
        if (exception != null) Logger.error("initBannerButtonState(), message - $exception")
    }

    /**
     * Runs after a 500 ms delay inside lifecycleScope. The job is cancelled if the fragment is
     * destroyed first, and the intent then stays in the holder. The holder is read when the delay
     * ends, so of the homes created meanwhile only the first to get there opens the channel.
     */
    private fun handleRestoreIntentAfterLogin() {
        lifecycleScope.launch {
            delay(500)
            (restoreIntentHolder.getRestoreIntent() as? RestoreIntent.LiveRestoreIntent)?.apply {
                runCatching {
                    // The two extra arguments are passed as null.
                    navigator.playLive(LivePlaybackData(channelId, groupId, groupName), null, null)
                    // The holder is cleared only after the channel opened; after a failure the intent is logged and kept.
                    restoreIntentHolder.clear()
                }.onFailure {
                    Logger.error("restoreContentAfterLogin(): ${it.message}")
                }
            }
        }
    }

    /**
     * Lets other code listen on child results under this fragment's lifecycle; per FragmentManager
     * rules a later call with the same key replaces the earlier listener.
     */
    fun registerChildResultListener(
        requestKey: String,
        listener: FragmentResultListener
    ) {
        childFragmentManager.setFragmentResultListener(requestKey, this, listener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate so the listeners exist before any child view can post a result.
        registerResultListeners()
        // A new home (after a restart, as at Log out) shows none of the areas the navigation kept from the one before.
        if (savedInstanceState == null) navigator.resetToHome()
        // Runs on every creation, including recreation from saved state.
        handleRestoreIntentAfterLogin()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Not attached to the container here, because the fragment manager adds the returned view
        // itself.
        binding = FragmentMenuAreaContentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Child screens go into this fragment's own manager, so they live and die with this pane.
     */
    override fun provideFragmentManager(): FragmentManager = childFragmentManager

    /** The home's dialogs show over this screen; a full-screen dialog hands its results to the listener given. */
    override fun showDialogForResult(screen: DialogFragment, tag: String, onResultListener: DialogResultListener?) {
        // Showing a dialog after state is saved would commit a transaction that throws, so the
        // request is dropped instead.
        if (!isAdded || navigationHost().isStateSaved()) return
        (screen as? BaseDialog)?.setCallbackFragment((onResultListener ?: pinCodeResult).let { listener ->
            object : ActivityResultHandler {
                override fun onFragmentResult(action: String, data: Bundle) = listener.onFragmentResult(action, data)
            }
        })
        screen.show(navigationHost(), tag)
    }

    /** With no listener given (the menu's PIN check), a confirmed PIN opens the item it was asked for at once. */
    private val pinCodeResult = object : DialogResultListener {
        override fun onFragmentResult(action: String, data: Bundle) {
            // Other actions are ignored; the untyped getParcelable passes null when the key is
            // absent.
            if (action == "pin_code_confirmed") menuNavigationController.openMenuItemIfPresent(data.getParcelable("AskPinCodeDataTag"))
        }
    }

    /**
     * Same path as showDialogForResult, including the isAdded and saved-state guard.
     */
    override fun showDialog(dialog: DialogFragment, dialogTag: String, dialogResultListener: DialogResultListener?) =
        showDialogForResult(dialog, dialogTag, dialogResultListener)

    /** The home's launchers: the players and the purchase hand their results to the screen shown in the home. */
    private val livePlayback = registerForActivityResult(LivePlaybackIntentContract()) {}
    /**
     * A null result sends nothing to the navigator.
     */
    private val vodPlayback = registerForActivityResult(VodPlaybackIntentContract()) { result: PlayResult? ->
        result?.let { navigator.sendPlaybackResult(it.playbackData, it.playActionEvent, it.firstPlaybackData) }
    }
    /**
     * A missing result code is reported as Activity.RESULT_CANCELED.
     */
    private val purchase = registerForActivityResult(PurchaseIntentContract()) { navigator.sendActivityResult(it ?: Activity.RESULT_CANCELED) }

    /** Other screens started for a result go through the main screen's launchers. */
    @Suppress("UNCHECKED_CAST")
    override fun launchForResult(navigationData: NavigationData, type: ActivityResultContractsType) {
        // Each case launches only if the data has the expected type; otherwise nothing happens.
        // The list cast checks only that the data is a List, not its element types. Types not
        // listed go to the parent fragment if it is a NavigationListener, and are dropped if not.
        when (type) {
            is ActivityResultContractsType.PlayLive -> (navigationData.data as? List<Pair<String, Any?>>)?.let(livePlayback::launch)
            is ActivityResultContractsType.Play -> (navigationData.data as? PlaybackData)?.let(vodPlayback::launch)
            is ActivityResultContractsType.PurchaseSubscription -> (navigationData.data as? PurchaseData)?.let(purchase::launch)
            else -> (parentFragment as? AbstractRouter.NavigationListener)?.onActivityResultNavigation(navigationData, type)
        }
    }

    override fun onDestroyView() {
        // Cleared before super so the binding does not hold the old view after it is gone.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Repeated on every start, so the navigator talks to this fragment again after it returns
        // from the back stack or background.
        navigator.setChildRouterListener(routerListener = this)
        navigator.setRouterListener(this)
        navigator.setDetailFragmentManagerContract(contract = this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The banner action is replayed only once the landing page has completed, so its
        // destination opens on top of the landing page.
        menuNavigationController.toLandingPage(
            onComplete = { restoreBannerButtonAction(arguments) }
        )
        setupObservers()
        // Tied to the view lifecycle, so the callback is removed with the view and re-added for
        // each new view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            // The screen on top answers whether Back may leave it (a grid keeps it while it moves its own focus).
            val top = childFragmentManager.fragments.lastOrNull { it !is DialogFragment }
            // The listener is replaced on each press and captures the top screen found at that
            // moment; a top screen that is not a HomeBackPressHandler, or no screen at all, lets
            // Back through.
            navigator.setGridBackPressListener { (top as? HomeBackPressHandler)?.handleBackPressed() ?: true }
            handleBackPress()
        }
    }

    companion object {
        /**
         * The bundle becomes the arguments that restoreBannerButtonAction later reads under
         * "BUTTONS_TAG".
         */
        fun newInstance(bundle: Bundle) = MenuAreaContentFragment().apply {
            arguments = bundle
        }
    }
}
