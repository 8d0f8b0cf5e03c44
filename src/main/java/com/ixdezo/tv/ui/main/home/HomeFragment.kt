/*
 * Runs the TV home screen. It exposes its injected navigators, loaders and dialogs to the
 * navigation layer, and turns flows from the background helper, the loaders, the pinned menu and
 * the trailer and stream managers into view changes and playback in one embedded player view. Call
 * order matters. onCreate registers the result launchers and schedules any pending restore intent.
 * onCreateView starts loading preferences and installs the navigator and back callback.
 * onViewCreated subscribes every observer and then opens the initial screen. onStart attaches the
 * player view and its listener, onStop hides and stops playback, and onDestroyView releases the
 * controller before the binding is dropped.
 */
package com.ixdezo.tv.ui.main.home

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.Player
import animationsettings.AnimationSettingPreferences
import audiofocus.AudioFocusManager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixdezo.android.domain.model.play.PlayableFile
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.firebase.listener.NavigationTypeLocation
import com.ixdezo.tv.navigation.auth.AuthNavigationHolder
import com.ixdezo.tv.navigation.back_press_handler.home.HomeOnBackPressedHandler
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.navigation.restore.RestoreIntent
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousState
import com.ixdezo.tv.ui.auth.login.fragment.qr_code_login.util.QrCodeLogoutManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationActionManager
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationData
import com.ixdezo.tv.ui.details.assetDetails.util.TrailerLastLocationHolder
import com.ixdezo.tv.ui.main.browser.menu.pinned_menu.PinnedMenuFragment
import com.ixdezo.tv.ui.main.grid.model.PlayStreamState
import com.ixdezo.tv.ui.main.grid.model.PlayTrailerState
import com.ixdezo.tv.ui.main.grid.model.StreamViewState
import com.ixdezo.tv.ui.main.grid.model.TrailerPlayState
import com.ixdezo.tv.ui.main.grid.model.TrailerViewState
import com.ixdezo.tv.ui.main.grid.util.GridAssetTrailerManager
import com.ixdezo.tv.ui.main.grid.util.GridChannelStreamManager
import com.ixdezo.tv.ui.main.grid.util.PlayTrailerQualityManager
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.home.MenuZapper
import com.ixdezo.tv.ui.main.image_helper.ColorBackground
import com.ixdezo.tv.ui.main.image_helper.HideBlackoutAnimation
import com.ixdezo.tv.ui.main.image_helper.HomeAnimationType
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundHelper
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundType
import com.ixdezo.tv.ui.main.image_helper.HomeBackgroundViewState
import com.ixdezo.tv.ui.main.image_helper.ImageBackground
import com.ixdezo.tv.ui.main.image_helper.ImageTranslationPosition
import com.ixdezo.tv.ui.main.image_helper.ImageUrl
import com.ixdezo.tv.ui.main.image_helper.KeepBackground
import com.ixdezo.tv.ui.main.image_helper.NoAnimation
import com.ixdezo.tv.ui.main.image_helper.PlaceholderImageBackground
import com.ixdezo.tv.ui.main.image_helper.PromoImage
import com.ixdezo.tv.ui.main.image_helper.PromozoneImageState
import com.ixdezo.tv.ui.main.image_helper.ShowBlackoutAnimation
import com.ixdezo.tv.ui.main.image_helper.SimpleImageBackground
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.profile.subscription.model.PurchaseData
import com.ixdezo.tv.ui.result.ActivityResultContractsType
import com.ixdezo.tv.ui.result.PlayResult
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerMode
import com.ixdezo.tv.ui.settings.preferences.trailer.AutoPlayTrailerPreferences
import com.ixdezo.tv.util.extension.animateAlpha
import com.ixdezo.tv.util.extension.animateImageScale
import com.ixdezo.tv.util.extension.collectEventsIn
import com.ixdezo.tv.util.extension.collectFlowIn
import com.ixdezo.tv.util.extension.collectIn
import com.ixdezo.tv.util.extension.collectLatestIn
import com.ixdezo.tv.util.extension.fadeTo
import com.ixdezo.tv.util.extension.isTrailerPlaybackRestricted
import com.ixdezo.tv.util.manager.loader.LoaderManager
import com.ixdezo.tv.util.manager.loader.LoaderState
import com.ixdezo.tv.util.manufacture.ManufactureHelper
import com.brimetec.domain.navigation.AssetId
import databinding.FragmentHomeBinding
import exoplayer.ExoPlayerController
import app.tv.grid.helper.GridLastZappedAreaIdHelper
import imageurl.toLargeImageUrl
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger
import loginback.LoginNeedBackNavigationHolder
import menustack.MenuStackDataRepositoryImpl
import com.ixdezo.tv.navigation.NavigationData
import navigationevents.NavigationEventDataHolder
import navigationprovider.GlobalNavigationProvider
import navigationprovider.NavigationHolderProvider
import navigationprovider.NavigationProvider
import navigationprovider.PlayerNavigationData
import playbacksettings.PlaybackSettings
import playermapper.PlayerInfoMapper
import popupdialog.PopUpDialog
import popuplistener.PopUpDialogListener
import tv.navigation.restore.RestoreIntentHolder
import router.FragmentRouter
import subscriptiondialog.SubscriptionWithoutPackageDialog
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.ui.menu.ui.model.MenuItemPreview
import tv.oneplusone.ui.menu.ui.model.OpenMenuItemEvent
import viewextensions.getScreenSizePx
import viewextensions.setVisibleOrGone

/**
 * Acts as host for several navigation and provider interfaces by returning its injected
 * collaborators. It also serves as the default listener for the pop-up and subscription dialogs it
 * shows.
 */
class HomeFragment :
    BaseFragment(),
    FragmentRouter.Host,
    HomeOnBackPressedHandler,
    NavigationHolderProvider,
    NavigationProvider,
    GlobalNavigationProvider,
    PopUpDialogListener,
    SubscriptionWithoutPackageDialog.SubscriptionWithoutPackageListener {
    /**
     * Holds a value only between onCreateView and onDestroyView. Reading binding outside that
     * window fails on the !! check, so any code that touches views must run while the view exists.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var authNavigationHolder: AuthNavigationHolder

    @Inject
    lateinit var homeNavigator: HomeContentNavigation

    @Inject
    lateinit var loginNeedBackNavigationHolder: LoginNeedBackNavigationHolder

    @Inject
    lateinit var menuNavigationController: MenuNavigationController

    @Inject
    lateinit var menuZapper: MenuZapper

    @Inject
    lateinit var homeBackgroundHelper: HomeBackgroundHelper

    @Inject
    lateinit var animationSettingPreferences: AnimationSettingPreferences

    @Inject
    lateinit var autoPlayTrailerPreferences: AutoPlayTrailerPreferences

    @Inject
    lateinit var gridLastZappedAreaIdHelper: GridLastZappedAreaIdHelper

    /**
     * This loader is set to FinishLoading once the home view exists. The separate
     * homeLoaderManager below controls this fragment's own containers and progress bar.
     */
    @Inject
    lateinit var mainLoaderManager: LoaderManager

    /**
     * Passed to homeNavigator in onViewCreated and returned from provideLoaderManager, so screens
     * opened by the navigator report loading through it. observeHomeLoaderState reacts to it.
     */
    @Inject
    lateinit var homeLoaderManager: LoaderManager

    @Inject
    lateinit var pinnedMenuListener: PinnedMenuListener

    @Inject
    lateinit var restoreIntentHolder: RestoreIntentHolder

    @Inject
    lateinit var anonymousState: AnonymousState

    @Inject
    lateinit var logoutManager: QrCodeLogoutManager

    @Inject
    lateinit var gridAssetTrailerManager: GridAssetTrailerManager

    @Inject
    lateinit var gridChannelStreamManager: GridChannelStreamManager

    @Inject
    lateinit var playTrailerQualityManager: PlayTrailerQualityManager

    @Inject
    lateinit var playerInfoMapper: PlayerInfoMapper

    @Inject
    lateinit var trailerLastLocationHolder: TrailerLastLocationHolder

    @Inject
    lateinit var navigationEventDataHolder: NavigationEventDataHolder

    @Inject
    lateinit var trailerLastLocationActionManager: TrailerLastLocationActionManager

    @Inject
    lateinit var playbackSettings: PlaybackSettings

    @Inject
    lateinit var audioFocus: AudioFocusManager

    @Inject
    lateinit var exoPlayerController: ExoPlayerController

    @Inject
    lateinit var menuStackDataRepositoryImpl: MenuStackDataRepositoryImpl

    /**
     * Records the last type handled by observeHomeBackground, including KeepBackground, which
     * leaves the image unchanged.
     */
    private var homeBackgroundType: HomeBackgroundType? = null

    /**
     * Self references typed as interfaces, so provideNavigationProvider hands out this fragment
     * through its NavigationProvider view.
     */
    private val navigationProvider: NavigationProvider = this
    private val navigationHandler: GlobalNavigationProvider = this

    private val homeViewModel: HomeViewModel by viewModels()

    private val lazyUtilityHelper by lazy { ManufactureHelper(requireContext()) }

    /**
     * Registered in a property initializer, so registration happens at construction, before the
     * fragment is created. The Int result goes straight to homeNavigator.onPurchaseResult.
     */
    private val purchaseResultLauncher =
        registerForActivityResult(resultcontracts.PurchaseSubscriptionContract()) { resultData ->
            handleSelectedResult(resultData)
        }

    /**
     * Assigned in registerActivityResultLaunchers during onCreate. Reading either launcher before
     * then throws IllegalStateException from Delegates.notNull.
     */
    private var livePlaybackResult: ActivityResultLauncher<List<PlaybackData>> by Delegates.notNull()
    private var playbackResult: ActivityResultLauncher<PlaybackData> by Delegates.notNull()

    override fun provideHomeNavigation(): HomeContentNavigation = homeNavigator

    override fun provideLoginNeedBackNavigationHolder(): LoginNeedBackNavigationHolder = loginNeedBackNavigationHolder

    override fun provideNavigationProvider(): NavigationProvider = navigationProvider

    override fun provideMenuStackRepository(): MenuStackDataRepositoryImpl = menuStackDataRepositoryImpl

    override fun provideCoroutineScope(): CoroutineScope = lifecycleScope

    override fun provideNavigationEventDataHolder(): NavigationEventDataHolder = navigationEventDataHolder

    override fun provideAnonymousState(): AnonymousState = anonymousState

    /**
     * Returns the home loader, not the main loader, so callers drive this fragment's progress bar.
     */
    override fun provideLoaderManager(): LoaderManager = homeLoaderManager

    /**
     * Uses the given listener, or this fragment when it is null. runCatching swallows any failure
     * from show, such as a FragmentManager refusing a transaction after state is saved, and the
     * dialog is then simply not shown.
     */
    override fun showPopUpDialog(dialog: PopUpDialog, tag: String, listener: PopUpDialogListener?) {
        runCatching {
            dialog.setDialogListener(listener ?: this)
            dialog.show(childFragmentManager, tag)
        }
    }

    /**
     * Picks a launcher by contract type. Each branch launches only when the payload has the
     * expected runtime type, and any mismatch or other contract type does nothing.
     */
    override fun launchActivityForResult(navigationData: NavigationData, contractType: ActivityResultContractsType) {
        when (contractType) {
            is ActivityResultContractsType.PlayLive -> {
                if (navigationData.data is List<*>) {
                    livePlaybackResult.launch(navigationData.data as List<PlaybackData>)
                }
            }

            is ActivityResultContractsType.Play -> {
                if (navigationData.data is PlaybackData) {
                    playbackResult.launch(navigationData.data as PlaybackData)
                }
            }

            is ActivityResultContractsType.PurchaseSubscription -> {
                if (navigationData.data is PurchaseData) {
                    purchaseResultLauncher.launch(navigationData.data as PurchaseData)
                }
            }
            else -> Unit
        }
    }

    /**
     * Unlike showPopUpDialog, this is not wrapped in runCatching, so an exception from show
     * reaches the caller.
     */
    override fun showDialog(dialog: DialogFragment, tag: String) {
        dialog.show(childFragmentManager, tag)
    }

    /**
     * Sets this fragment as the result listener, then shows the dialog. Failures are swallowed as
     * in showPopUpDialog.
     */
    override fun showSubscriptionDialog(dialog: SubscriptionWithoutPackageDialog, tag: String) {
        runCatching {
            dialog.setResultListener(this)
            dialog.show(childFragmentManager, tag)
        }
    }

    override fun provideLogoutManager(): QrCodeLogoutManager = logoutManager

    /**
     * Maps action strings from full-screen dialogs to handlers. Unknown actions are ignored, and
     * the pin-code confirm case is the only one that reads data.
     */
    override fun onFullScreenDialogResult(action: String, data: Bundle) = when (action) {
        "OPEN_EXIT_DIALOG" -> handleOpenExitDialogTag()
        "OPEN_MENU_DIALOG" -> handleOpenMenuDialogTag()
        "pin_code_confirmed" -> handlePinCodeEnteredTag(data)
        "pin_code_cancelled" -> handlePinCodeCancelTag()
        "SIDE_MENU_DIALOG_CLOSED" -> handleSideMenuDialogClosedTag()
        else -> {}
    }

    override fun onDialogResult(action: String, data: Bundle) {
    }

    /**
     * Shows the player view once the player reports STATE_READY and informs the trailer player. On
     * STATE_ENDED it publishes an ENDED trailer state and hides the view. Other states are
     * ignored. The listener is added in startPlayer and removed in handleBackPressForStop.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                binding.playerView.setVisibleOrGone(true)
                exoPlayerController.trailerPlayer().onReady()
            } else if (playbackState == Player.STATE_ENDED) {
                // Publishes ENDED with an empty URL so other collectors of trailerState see the
                // end. This fragment's own observer takes no action on ENDED.
                gridAssetTrailerManager.updateTrailerState(PlayTrailerState("", TrailerPlayState.ENDED))
                binding.playerView.setVisibleOrGone(false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run in onCreate, because registerForActivityResult has to be called before the
        // fragment reaches STARTED.
        registerActivityResultLaunchers()
        handleRestoreIntentAfterLogin()
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches on every resume so this fragment's navigator is installed again after
        // another host has replaced it in navigatorHolder.
        homeNavigator.attachHost(this)
        navigatorHolder.setNavigator(homeNavigator)
    }

    override fun onStart() {
        super.onStart()

        // onStart follows onCreateView, so the binding exists when startPlayer attaches the player
        // view.
        startPlayer()
        // Obtains the activity without throwing if it is detached. The provider lambda captures
        // this activity instance.
        runCatching { requireActivity() }.getOrNull()?.let { activity ->
            authNavigationHolder.setActivityProvider { activity }
        }
    }

    override fun onStop() {
        super.onStop()
        // Only hides and stops playback. The controller itself is released in onDestroyView.
        stopPlayer()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The result of the base call is discarded, and the inflated binding root is returned
        // instead.
        super.onCreateView(inflater, container, savedInstanceState)

        // Starts the preference loads in the background without waiting for them. Changes reach
        // observeChangeSetting through the preferences' change flows.
        initSetting()

        navigatorHolder.setNavigator(homeNavigator)
        // Tying the callback to viewLifecycleOwner removes it automatically when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, createBackPressedCallback())

        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The host and loader are attached before observers subscribe and before
        // openInitialScreen, so the first screen can use both.
        homeNavigator.attachHost(this)
        homeNavigator.setLoaderManager(homeLoaderManager)

        setupObserver()

        // The app-level loader finishes as soon as the home view is ready. The home loader then
        // goes to Loading, which hides the containers and shows the progress bar until something
        // sets FinishLoading.
        mainLoaderManager.setState(LoaderState.FinishLoading)

        // A fragment created without arguments gets an empty bundle here instead of null.
        homeNavigator.openInitialScreen(this, arguments ?: bundleOf())
        homeLoaderManager.setState(LoaderState.Loading)
    }

    override fun onDestroyView() {
        // Releases the player while the binding still exists, then drops the binding.
        handleBackPressForStop()

        _binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Puts each pair into the bundle as a Parcelable, so a repeated key keeps the last value.
         * An empty list leaves arguments null, which onViewCreated then replaces with an empty
         * bundle.
         */
        fun newInstance(valuesList: List<Pair<String, Parcelable>>): HomeFragment {
            val fragment = HomeFragment()
            val bundle = bundleOf()
            for ((key, value) in valuesList) {
                bundle.putParcelable(key, value)
            }

            if (!bundle.isEmpty) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    /**
     * Releases the controller and detaches playerListener. Called from onDestroyView.
     */
    private fun handleBackPressForStop() {
        exoPlayerController.release()
        exoPlayerController.player?.removeListener(playerListener)
    }

    /**
     * Every collection is bound to viewLifecycleOwner, so it stops when the view is destroyed.
     * Background flows use collectLatestIn, while loader, trailer and stream flows use collectIn.
     * Both preference change flows feed the same observeChangeSetting.
     */
    private fun setupObserver() {
        homeLoaderManager.state.collectIn(viewLifecycleOwner, ::observeHomeLoaderState)
        pinnedMenuListener.pinnedMenuState.collectLatestIn(viewLifecycleOwner, ::observePinnedMenuUpdate)
        homeBackgroundHelper.backgroundType.collectLatestIn(viewLifecycleOwner, ::observeHomeBackground)
        homeBackgroundHelper.animationType.collectLatestIn(viewLifecycleOwner, ::observeBackgroundAnimation)
        homeBackgroundHelper.backgroundFade.collectLatestIn(viewLifecycleOwner, ::observeBackgroundFade)
        homeBackgroundHelper.gradientHeight.collectLatestIn(viewLifecycleOwner, ::observeBackgroundGradientHeight)
        homeBackgroundHelper.backgroundViewState.collectLatestIn(viewLifecycleOwner, ::observeBackgroundViewState)
        gridAssetTrailerManager.trailerState.collectIn(viewLifecycleOwner, ::observerAssetTrailerEvent)
        gridAssetTrailerManager.trailerViewState.collectIn(viewLifecycleOwner, ::observerTrailerViewState)
        gridChannelStreamManager.streamViewState.collectIn(viewLifecycleOwner, ::observerStreamViewState)
        gridChannelStreamManager.playStreamState.collectIn(viewLifecycleOwner, ::observePlayStreamState)
        autoPlayTrailerPreferences.changes.collectFlowIn(viewLifecycleOwner, ::observeChangeSetting)
        animationSettingPreferences.changes.collectFlowIn(viewLifecycleOwner, ::observeChangeSetting)
        trailerLastLocationActionManager.trailerPositionEvents
            .collectEventsIn(viewLifecycleOwner, ::observeTrailerPositionManager)
    }

    /**
     * Enabled from creation, it forwards every back press to handleBackPress from
     * HomeOnBackPressedHandler.
     */
    override fun createBackPressedCallback(): OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@HomeFragment.handleBackPress()
        }
    }

    private fun registerActivityResultLaunchers() {
        // The live playback result is discarded. The plain playback result is forwarded to
        // handlePlayResult.
        livePlaybackResult = registerForActivityResult(resultcontracts.PlayLiveContract()) { ignoreResult(it) }
        playbackResult =
            registerForActivityResult(resultcontracts.PlayContract()) { handlePlayResult(this, it) }
    }

    /**
     * Reads the pending intent once and, after a 500 ms delay on lifecycleScope, dispatches it by
     * subtype. The holder is cleared only when dispatch succeeds. On an exception the intent stays
     * in the holder and the message is logged.
     */
    private fun handleRestoreIntentAfterLogin() {
        restoreIntentHolder.restoreIntent?.apply {
            lifecycleScope.launch {
                delay(500)
                runCatching {
                    when (this@apply) {
                        is RestoreIntent.ContentAreaRestoreIntent -> restoreContentAreaIntent(this@apply)
                        is RestoreIntent.LiveRestoreIntent -> restoreLiveIntent(this@apply)
                        is RestoreIntent.VodRestoreIntent -> restoreVodIntent(this@apply)
                    }
                    restoreIntentHolder.clear()
                }.onFailure {
                    Logger.e("restoreContentAfterLogin(): ${it.message}")
                }
            }
        }
    }

    private fun initSetting() {
        // Runs on Dispatchers.Default, so the load calls stay off the main thread.
        lifecycleScope.launch(Dispatchers.Default) {
            animationSettingPreferences.load()
            autoPlayTrailerPreferences.load()
        }
    }

    /**
     * Opens the content area through the side-menu open event. The boolean flags and the empty
     * string are passed as they are.
     */
    private fun restoreContentAreaIntent(restoreIntent: RestoreIntent.ContentAreaRestoreIntent) {
        menuNavigationController.openMenuItem(
            OpenMenuItemEvent.OpenSideMenuItem(
                MenuItemPreview.MenuPreview.ContentAreaMenuPreview(restoreIntent.contentAreaId, false, ""),
                false
            )
        )
    }

    /**
     * Opens the player for the restored channel, marked as started from app start and not as a
     * preview.
     */
    private fun restoreLiveIntent(restoreIntent: RestoreIntent.LiveRestoreIntent) {
        homeNavigator.openNewPlayerScreen(
            PlayerNavigationData(
                mediaChannelId = restoreIntent.mediaChannelId,
                playItemType = restoreIntent.playItemType,
                areaId = restoreIntent.areaId,
                isFromAppStart = true,
                isPreview = false
            )
        )
    }

    /**
     * Reopens asset details with CONTENT_GROUP as the navigation location.
     */
    private fun restoreVodIntent(restoreIntent: RestoreIntent.VodRestoreIntent) {
        homeNavigator.openAssetDetails(
            GridAssetDetailNavigationData(
                AssetId(restoreIntent.asset.assetId),
                restoreIntent.asset.contentType,
                contentGroupId = restoreIntent.asset.contentGroupId,
                navigationType = NavigationTypeLocation.CONTENT_GROUP
            )
        )
    }

    /**
     * Plays only HOME items. A PLAY with another item type or with null playableInfo is ignored.
     * STOP gives up audio focus and stops the player.
     */
    private fun observePlayStreamState(playState: PlayStreamState) {
        when (playState.playState) {
            PlayStreamState.PlayState.PLAY -> {
                if (playState.itemType == PlayStreamState.PlayItemType.HOME) {
                    playState.playableInfo?.let {
                        playPlayableInfo(it)
                    }
                }
            }
            PlayStreamState.PlayState.STOP -> {
                audioFocus.abandonFocus()
                stopPlayer()
            }
            else -> Unit
        }
    }

    /**
     * Acts only when trailers are not restricted and either forcePlay is set or the autoplay mode
     * is not Off. For example, with the mode Off and forcePlay false, every state is ignored here,
     * STOP included.
     */
    private fun observerAssetTrailerEvent(playTrailerState: PlayTrailerState) {
        if (!isTrailerPlaybackRestricted() &&
            (playTrailerState.forcePlay || autoPlayTrailerPreferences
                .currentValue !is AutoPlayTrailerMode.Off)
        ) {
            when (playTrailerState.playState) {
                TrailerPlayState.PLAY -> {
                    // Focus is requested even when the URL is blank, in which case nothing is
                    // played.
                    audioFocus.requestFocus()
                    val trailerUrl = playTrailerState.trailerUrl
                    if (trailerUrl.isNotBlank()) {
                        // Quality is applied to the track selector before playFile, so the new
                        // media starts with the chosen tracks.
                        if (playTrailerState.isFullQuality) {
                            playTrailerQualityManager.applyFullQuality(exoPlayerController.trackSelector)
                        } else {
                            playTrailerQualityManager.applyPreviewQuality(exoPlayerController.trackSelector)
                        }
                        playFile(trailerUrl, playTrailerState.startPositionMs)
                    }
                }
                TrailerPlayState.STOP -> {
                    audioFocus.abandonFocus()
                    stopPlayer()
                }
                TrailerPlayState.PAUSE -> {
                    audioFocus.abandonFocus()
                    pausePlayer()
                }
                else -> Unit
            }
        }
    }

    /**
     * Attaches the player first if the controller has not been initialized, then maps the info and
     * plays it.
     */
    private fun playPlayableInfo(playableInfo: PlayableInfo) {
        if (!exoPlayerController.isInitialized) {
            startPlayer()
        }
        exoPlayerController.play(playerInfoMapper.map(playableInfo))
    }

    /**
     * Wraps one URL as a single-file playlist. The start position is truncated to whole seconds,
     * so 12_750 ms becomes 12.
     */
    private fun playFile(file: String, startPositionMs: Long) {
        val playableInfo = PlayableInfo(
            playbackList = listOf(PlayableFile(file)),
            startPosition = TimeUnit.MILLISECONDS.toSeconds(startPositionMs).toInt()
        )
        playPlayableInfo(playableInfo)
    }

    /**
     * Called from onStart and lazily from playPlayableInfo. It needs a live binding.
     */
    private fun startPlayer() {
        exoPlayerController.attachPlayerView(binding.playerView)
        exoPlayerController.player?.addListener(playerListener)
    }

    /**
     * Hides the view before stopping, so nothing stale stays visible.
     */
    private fun stopPlayer() {
        binding.playerView.setVisibleOrGone(false)
        exoPlayerController.trailerPlayer().stop()
    }

    /**
     * A pause stops playback and stores the position, so a later PLAY can start from
     * startPositionMs.
     */
    private fun pausePlayer() {
        stopPlayer()
        trailerResetState()
    }

    /**
     * Republishes the current trailer state as DO_NOTHING with the player position converted to
     * ms. For example, 42 s becomes 42000.
     */
    private fun trailerResetState() {
        gridAssetTrailerManager.updateTrailerState(
            gridAssetTrailerManager.trailerState.value.copy(
                playState = TrailerPlayState.DO_NOTHING,
                startPositionMs = TimeUnit.SECONDS.toMillis(exoPlayerController.currentPositionSec)
            )
        )
    }

    /**
     * Saves the current position for the emitted content id. It comes from whole seconds, so 42 s
     * is stored as 42000 ms.
     */
    private fun observeTrailerPositionManager(it: String) {
        trailerLastLocationHolder.save(
            TrailerLastLocationData(
                contentId = it,
                lastPosition = TimeUnit.SECONDS.toMillis(exoPlayerController.currentPositionSec)
            )
        )
    }

    /**
     * The setting value is not used. The current trailer and view states are pushed back into the
     * manager so observers can re-run their checks under the new preferences.
     */
    private fun observeChangeSetting(setting: Any) {
        gridAssetTrailerManager.updateTrailerState(gridAssetTrailerManager.trailerState.value)
        gridAssetTrailerManager.updateTrailerViewState(gridAssetTrailerManager.trailerViewState.value)
    }

    private fun observerStreamViewState(streamViewState: StreamViewState) {
        setPlayerSizeRatio(streamViewState.sizeRatio)
    }

    private fun handleSelectedResult(resultData: Int) {
        homeNavigator.onPurchaseResult(resultData)
    }

    /**
     * A null result, for example when no result is returned, is ignored.
     */
    private fun handlePlayResult(homeFragment: HomeFragment, playResult: PlayResult?) {
        if (playResult != null) {
            homeFragment.homeNavigator.onPlayResult(playResult.contentId, playResult.playItemType, playResult.position)
        }
    }

    private fun ignoreResult(it: Any?) {}

    /**
     * Loading uses INVISIBLE rather than GONE, so the containers keep their layout space. Default
     * shows only homeContainer and leaves the menu container and the progress bar as they were.
     */
    private fun observeHomeLoaderState(state: LoaderState) {
        when (state) {
            is LoaderState.Loading -> {
                binding.homeContainer.visibility = View.INVISIBLE
                binding.homeMenuContainer.visibility = View.INVISIBLE
                binding.homeProgressBar.isVisible = true
            }
            is LoaderState.FinishLoading -> {
                binding.homeContainer.visibility = View.VISIBLE
                binding.homeMenuContainer.visibility = View.VISIBLE
                binding.homeProgressBar.isGone = true
            }
            is LoaderState.Default -> binding.homeContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Only PinnedMenuFragment instances that are direct children of childFragmentManager receive
     * the update.
     */
    private fun observePinnedMenuUpdate(state: PinnedMenuState) {
        when (state) {
            is PinnedMenuState.UpdatePinnedMenu -> {
                childFragmentManager.fragments.forEach {
                    if (it is PinnedMenuFragment) {
                        it.updatePinnedMenu()
                    }
                }
            }
            is PinnedMenuState.HidePinnedMenu -> binding.pinnedMenuContainer.visibility = View.GONE
            is PinnedMenuState.ShowPinnedMenu -> binding.pinnedMenuContainer.visibility = View.VISIBLE
            PinnedMenuState.Default -> Unit
        }
    }

    private fun handleOpenMenuDialogTag() {
        homeNavigator.restoreFocus()
        homeNavigator.openMenuDialog()
    }

    /**
     * Shows the exit dialog only when a last zapped area exists and is known. Focus is restored in
     * either case.
     */
    private fun handleOpenExitDialogTag() {
        val lastAreaId = gridLastZappedAreaIdHelper.lastZappedArea()

        if (lastAreaId != null && lastAreaId.isKnown()) {
            homeNavigator.showExitDialog()
        }
        homeNavigator.restoreFocus()
    }

    private fun handleSideMenuDialogClosedTag() {
        provideHomeNavigation().restoreFocus()
    }

    private fun handlePinCodeCancelTag() {
        homeViewModel.onPinCodeCancelled()
    }

    /**
     * Reads the event on Dispatchers.Default. From API 33 it uses the typed getParcelable, and
     * before that it casts. A missing or mismatched entry yields null, which is passed on.
     */
    private fun handlePinCodeEnteredTag(data: Bundle) {
        lifecycleScope.launch(Dispatchers.Default) {
            val event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data.getParcelable("AskPinCodeDataTag", OpenMenuItemEvent::class.java)
            } else {
                @Suppress("DEPRECATION")
                data.getParcelable<Parcelable>("AskPinCodeDataTag") as? OpenMenuItemEvent
            }
            menuNavigationController.openPinProtectedItem(event)
        }
    }

    /**
     * shouldFade true fades the overlay fully in (alpha 1), and false fades it out.
     */
    private fun observeBackgroundFade(shouldFade: Boolean) {
        val alpha = if (shouldFade) 1.0f else 0f
        binding.promozoneBackgroundFade.fadeTo(alpha)
    }

    /**
     * Moves the guideline to 20% of the parent when fading and to 60% otherwise.
     * observeBackgroundViewState writes the same guideline, so the last emission wins.
     */
    private fun observeBackgroundGradientHeight(shouldFade: Boolean) {
        val params = binding.vBackgroundGuideline.layoutParams as ConstraintLayout.LayoutParams
        val percent = if (shouldFade) 0.2f else 0.6f
        params.guidePercent = percent
        binding.vBackgroundGuideline.layoutParams = params
    }

    /**
     * KeepBackground leaves the current image in place. Every other type loads into
     * promozoneImage. Color backgrounds cross-fade to a solid ColorDrawable, and placeholder and
     * simple images cross-fade over 1200 ms.
     */
    private fun observeHomeBackground(type: HomeBackgroundType) {
        when (type) {
            is KeepBackground -> Unit
            is ImageBackground -> {
                // The builder is only configured here. For PromoImage one extra call is added, and
                // the load starts at into below.
                val loadHomeImage = loadHomeImage(type)

                when (type) {
                    is ImageUrl -> Unit
                    is PromoImage -> loadHomeImage.X()
                }
                loadHomeImage.into(binding.promozoneImage)
            }
            is ColorBackground -> {
                val background = ColorDrawable(
                    ContextCompat.getColor(requireContext(), type.colorRes)
                )
                Glide.with(this@HomeFragment)
                    .load(background)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.promozoneImage)
            }
            is PlaceholderImageBackground -> {
                Glide.with(this@HomeFragment)
                    .load(type.image)
                    .k(R.drawable.placeholder_image)
                    .transition(DrawableTransitionOptions.withCrossFade(1200))
                    .diskCacheStrategy(DiskCacheStrategy.a)
                    .into(binding.promozoneImage)
            }
            is SimpleImageBackground -> {
                Glide.with(this@HomeFragment)
                    .load(type.image)
                    .transition(DrawableTransitionOptions.withCrossFade(1200))
                    .into(binding.promozoneImage)
            }
        }
        homeBackgroundType = type
    }

    /**
     * The placeholder depends on isPromozone. The URL equal to the "EmptyImage" sentinel is passed
     * through unchanged. Any other URL is swapped for its large variant when isLargeImage is set.
     * The request is returned without a target.
     */
    private fun loadHomeImage(image: ImageBackground): RequestBuilder<Drawable> {
        val imagePlaceholder = when (image.isPromozone) {
            true -> R.drawable.placeholder_image
            false -> R.drawable.placeholder_sm
        }
        return Glide.with(this@HomeFragment)
            .load(
                if (image.url != "EmptyImage") {
                    if (image.isLargeImage) image.url.toLargeImageUrl() else image.url
                } else {
                    "EmptyImage"
                }
            )
            .k(imagePlaceholder)
            .transition(DrawableTransitionOptions.withCrossFade(1200))
            .diskCacheStrategy(DiskCacheStrategy.a)
    }

    /**
     * Sets the background guideline and the gradient guideline from the state, then applies the
     * promozone image position and scale.
     */
    private fun observeBackgroundViewState(state: HomeBackgroundViewState) {
        val params = binding.vBackgroundGuideline.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = state.guidePercent
        binding.vBackgroundGuideline.layoutParams = params

        val gradiantParams = binding.flGradientBackground.layoutParams as ConstraintLayout.LayoutParams
        gradiantParams.guidePercent = state.gradientPercent
        binding.flGradientBackground.layoutParams = gradiantParams

        updatePromozoneImage(state.promozoneImageState)
    }

    private fun updatePromozoneImage(promozoneImage: PromozoneImageState) {
        // TOP_RIGHT shows the left gradient and CENTER hides it. Other positions leave it as it
        // is, while the scale animation always runs.
        when (promozoneImage.position) {
            ImageTranslationPosition.TOP_RIGHT ->
                binding.homeGradientLeft.setVisibleOrGone(true)

            ImageTranslationPosition.CENTER -> binding.homeGradientLeft.setVisibleOrGone(false)

            else -> Unit
        }
        binding.promozoneImage.animateImageScale(promozoneImage)
    }

    private fun observeBackgroundAnimation(type: HomeAnimationType) {
        when (type) {
            is ShowBlackoutAnimation -> showBlackoutLayer()
            is HideBlackoutAnimation -> hideBlackoutLayer()
            is NoAnimation -> Unit
        }
    }

    /**
     * Sizes the player as a fraction of the screen. For example, a 1920x1080 screen with 0.5 gives
     * 960x540, and fractional pixels are truncated.
     */
    private fun setPlayerSizeRatio(proportion: Float) {
        val (width, height) = requireContext().getScreenSizePx()

        val params = binding.playerView.layoutParams
        params.height = (height * proportion).toInt()
        params.width = (width * proportion).toInt()
        binding.playerView.layoutParams = params
    }

    /**
     * Fades the blackout layer to opaque over 500 ms. hideBlackoutLayer fades it back to
     * transparent over the same time.
     */
    private fun showBlackoutLayer() {
        binding.homeBlackoutLayer.animateAlpha(
            alpha = 1.0f,
            duration = 500L
        )
    }

    private fun hideBlackoutLayer() {
        binding.homeBlackoutLayer.animateAlpha(
            alpha = 0f,
            duration = 500L
        )
    }

    /**
     * Resizes only when shouldResize is set. Otherwise the player keeps its current size.
     */
    private fun observerTrailerViewState(it: TrailerViewState) {
        if (it.shouldResize) {
            setPlayerSizeRatio(it.sizeRatio)
        }
    }
}
