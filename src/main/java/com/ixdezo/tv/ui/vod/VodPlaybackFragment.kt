/*
 * Runs video-on-demand playback on a TV screen: it feeds media into the player, reports status
 * changes to the shared view model, and routes remote-control keys to the control overlay or to
 * the next-episode and next-movie panels. The view model is scoped to the activity and sends
 * playback data, action events and stop requests back here. The bottomControlType field records
 * which bottom panel owns the keys; it is set to GLUE, NEXT_MOVIE or NEXT_EPISODE, or cleared to
 * null. onStart attaches a fresh, hidden auto-play fragment. onStop saves the position, removes
 * that fragment and releases the view model's player.
 */
package com.ixdezo.tv.ui.vod

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import buttons.ButtonClickListener
import com.commonWildfire.dto.assets.TvEpisode
import navigation.destination.ActionEvent
import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.StreamAspectRatio
import com.ixdezo.android.domain.model.billing.SubscriptionCallbackType
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.tv.R
import com.ixdezo.tv.base.event.AccountErrorPlayActionEvent
import com.ixdezo.tv.base.event.PlayActionEvent
import com.ixdezo.tv.base.player.PlayerContentEvent
import com.ixdezo.tv.base.player.adapter.PlayerAdapter
import com.ixdezo.tv.navigation.playback.VodPlaybackNavigator
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.player_additional_content.PlayerGridScreenState
import com.ixdezo.tv.ui.profile.subscription.event.SubscriptionEvent
import com.ixdezo.tv.ui.profile.subscription.purchase.info.InfoDialog
import com.ixdezo.tv.ui.vod.auto_play_next_movie.AutoPlayNextMovieFragment
import com.ixdezo.tv.ui.vod.auto_play_next_movie.manager.AutoPlayNextMovieTimeManager
import com.ixdezo.tv.ui.vod.auto_play_next_movie.model.AutoPlayNextMovieEvent
import com.ixdezo.tv.ui.vod.control.BottomControlType
import com.ixdezo.tv.ui.vod.control.NextEpisodeViewDelegate
import com.ixdezo.tv.ui.vod.control.VideoPlaybackControlGlueFragment
import com.ixdezo.tv.util.applyAspectRatio
import androidx.lifecycle.asFlow
import com.ixdezo.tv.util.extension.observeIfNotNull
import analytics.AnalyticsEvent
import controls.ControlEvent
import dagger.hilt.android.AndroidEntryPoint
import databinding.LayoutVodNextEpisodeBinding
import app.error.ToastErrorHandler
import focus.ControlGlueScreenState
import app.player.control.FocusedElement
import glue.ControlGlueCallback
import com.ixdezo.tv.ui.result.ActivityResultHandler
import javax.inject.Inject
import analytics.events.NavigationEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import metadata.PlaybackMetadata
import modes.ControlMode
import events.PlayerEvent
import playerstate.PlayerStatusState
import resources.ResourceProvider
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import com.ixdezo.tv.util.extension.debounceLastAction
import com.ixdezo.tv.ui.player_additional_content.vod.VodPlayerContentFragment
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData
import tv.oneplusone.player.ui.tv.navigation.PlaybackRouterContract

/**
 * Hilt injects the fields marked with Inject, and the base class takes the navigator, error
 * handler and hot-key interceptor through its overridden properties. The fragment also listens to
 * its own child back stack and receives activity results.
 */
@AndroidEntryPoint
class VodPlaybackFragment :
    VodPlaybackFragmentBase<VodPlaybackVideoViewModel, VideoPlaybackControlGlueFragment>(),
    FragmentManager.OnBackStackChangedListener,
    ActivityResultHandler {
    companion object {
        /**
         * The caller's bundle is stored as the fragment arguments unchanged, so whatever keys the
         * base class or view model read must already be in it.
         */
        fun newInstance(arguments: Bundle): VodPlaybackFragment = VodPlaybackFragment().apply {
            this.arguments = arguments
        }
    }

    // region FIELDS
    private var infoDialog: InfoDialog? = null

    /**
     * Holds the auto-play fragment from onStart until onStop clears it. Auto-play manager events
     * that arrive while it is null are ignored.
     */
    private var autoPlayNextMovieFragment: AutoPlayNextMovieFragment? = null

    @Inject
    override lateinit var navigator: VodPlaybackNavigator

    @Inject
    lateinit var configProvider: ResourceProvider

    @Inject
    lateinit var nextEpisodeViewDelegate: NextEpisodeViewDelegate

    @Inject
    lateinit var keyInterceptor: HotKeyInterceptor

    @Inject
    lateinit var autoPlayNextMovieTimeManager: AutoPlayNextMovieTimeManager

    @Inject
    override lateinit var errorHandler: ToastErrorHandler

    @Inject
    override lateinit var hotKeyInterceptor: HotKeyInterceptor

    /**
     * Updated on every child back-stack change from the child fragment manager's current count.
     */
    private var backStackEntryCount = 0

    /**
     * GLUE is set when the control overlay opens, NEXT_MOVIE by auto-play events and NEXT_EPISODE
     * by the next-episode panel. Null means no panel owns the keys, and closeBottomControl then
     * falls back to showing the default controls.
     */
    private var bottomControlType: BottomControlType? = null

    /**
     * pauseJob is the pending delayed last-location check from onPause. Once pauseSuppressed is
     * true, that check does nothing.
     */
    private var pauseJob: Job? = null
    private var pauseSuppressed: Boolean = false

    /**
     * Obtained from the activity, so the fragment shares it with the activity and with other
     * fragments that request the same type.
     */
    override val viewModel: VodPlaybackVideoViewModel by activityViewModels()

    private var episodeAutoPlayEnabled: Boolean = true

    private lateinit var nextEpisodeBinding: LayoutVodNextEpisodeBinding
    // endregion

    // region PROPERTIES
    // Stops the player and starts the next item once the key presses settle
    private val resumeDebouncer: () -> Unit by lazy {
        // Built on the view model scope's coroutine context with an 800 ms window. onNext sends
        // the click to the view model at once and passes only the stop-and-advance step through
        // this debouncer.
        debounceLastAction(800L, viewModel.viewModelScope.coroutineContext) {
            stopPlayer()
            viewModel.onPlaybackFinished()
        }
    }

    // Stops the player and starts the previous item once the key presses settle
    private val pauseDebouncer: () -> Unit by lazy {
        // Same 800 ms window as resumeDebouncer, driven from onPrevious.
        debounceLastAction(800L, viewModel.viewModelScope.coroutineContext) {
            stopPlayer()
            viewModel.playPrevious()
        }
    }

    /**
     * Read fresh from the view model on every access, so it is null until the view model has
     * published data.
     */
    val playbackData: PlaybackData?
        get() = viewModel.playbackData.value

    override val customPlugins: List<Any>
        get() = emptyList()

    override val playbackRouter: PlaybackRouterContract
        get() = navigator
    // endregion

    // region FRAGMENT
    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the navigator already has its listener while the base
        // class runs its own onCreate.
        navigator.childRouterListener = this
        super.onCreate(savedInstanceState)
        // Adding the view model as a lifecycle observer lets it react to this fragment's lifecycle
        // events.
        lifecycle.addObserver(viewModel)
        childFragmentManager.addOnBackStackChangedListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The next-episode layout is inflated before the base view is created. onViewCreated then
        // adds its root on top of the base binding's root.
        nextEpisodeBinding = LayoutVodNextEpisodeBinding.inflate(layoutInflater)
        registerBackPressedCallback()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.addView(nextEpisodeBinding.root)
        // observeData must run after the view exists, because stopPlayerFlow is observed with
        // viewLifecycleOwner.
        observeData()
        setupNextEpisodeView()
    }

    override fun onStart() {
        super.onStart()
        // Clears the suppression that stopPlayback set, so pauses in this new started period can
        // show the last location again.
        pauseSuppressed = false
        attachAutoPlayNextMovieFragment()
    }

    override fun onResume() {
        super.onResume()
        // Signed-out users always see the favorite button in its off state when the screen
        // resumes.
        if (!viewModel.isAuthenticated) {
            controlGlue?.setFavoriteState(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // The last-location check waits 300 ms. If onStop follows within that time, stopPlayback
        // cancels the check.
        handlePauseLastLocationWithDelay()
    }

    override fun onStop() {
        super.onStop()
        // Playback is stopped first, then the auto-play fragment is removed at once, and
        // only then is the view model released.
        stopPlayback()
        removeAutoPlayNextMovieFragment()
        viewModel.releasePlayer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 reports a dismissal to the view model when the result is OK or canceled.
        // Code 2 clears the info dialog reference. Code 3 confirms only on an OK result. Other
        // codes are ignored.
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
                    viewModel.onDialogDismissed(false)
                }
            }
            2 -> infoDialog = null
            3 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.onDialogConfirmed()
                }
            }
            else -> Unit
        }
    }

    override fun onBackStackChanged() {
        backStackEntryCount = childFragmentManager.backStackEntryCount
    }
    // endregion

    // region OVERRIDES
    override fun shouldShowControls(): Boolean =
        viewModel.checkPosition(controlGlue?.getPosition() ?: 0L)

    override fun registerResultListener(requestKey: String, listener: FragmentResultListener) {
        childFragmentManager.setFragmentResultListener(requestKey, this, listener)
    }

    override fun onPrevious() {
        viewModel.onPreviousClicked()
        pauseDebouncer.invoke()
    }

    override fun onNext() {
        viewModel.onNextClicked()
        resumeDebouncer.invoke()
    }

    /**
     * If playback data is missing, id and name become empty strings and the series fields become
     * null. The playback key is always the view model's session id.
     */
    override fun createPlayableMetadata(playableInfo: PlayableInfo): PlaybackMetadata =
        PlaybackMetadata.Vod(
            id = playbackData?.id.orEmpty(),
            name = playbackData?.name.orEmpty(),
            playbackKey = viewModel.sessionId,
            seriesId = playbackData?.vodAdditional?.seriesId,
            seasonNumber = playbackData?.vodAdditional?.seasonNumber
        )

    override fun handleDialogEvent(event: ActionEvent?) {
        // Only a subscription order result is handled, by popping the child back stack. Every
        // other event, including null, is only logged as a warning.
        if (event is SubscriptionEvent.OrderResult) {
            navigator.popBackStack(childFragmentManager)
            return
        }
        Logger.warn("$event not handled")
    }

    override fun onControlGlueReady() {
        // The glue may be ready before playback data arrives. In that case nothing is bound here,
        // and observeData binds the data when it comes.
        viewModel.playbackData.value?.let { bindPlaybackData(it) }
    }

    override fun onControlGlueItemClicked(item: Any) {
        // Clicks are ignored while the view model has no playback data.
        val value = viewModel.playbackData.value ?: return
        when (item) {
            is ControlEvent.Button.Favorite -> viewModel.runIfAuthenticated { toggleFavorite(item, value) }
            is ControlEvent.Button.Restart -> {
                // Seeking stays disabled after a restart until the next onPlayerStatus call
                // enables it again.
                controlGlue?.seekTo(0L)
                controlGlue?.setSeekEnabled(false)
            }
            is ControlEvent.Button.Content -> {
                // The overlay and its auto-hide timer are switched off before the content grid
                // opens, so the controls do not reappear over it.
                setOverlayShown(false)
                controlGlueTimerManager.setEnabled(false)
                showPlayerContent(hotKeyInterceptor)
                viewModel.onContentOpened()
            }
            is ControlEvent.Navigation.Next -> {
                // The buttons act at once, unlike the debounced onNext and onPrevious key paths.
                stopPlayer()
                viewModel.onPlaybackFinished()
                viewModel.onNextClicked()
            }
            is ControlEvent.Navigation.Previous -> {
                stopPlayer()
                viewModel.playPrevious()
                viewModel.onPreviousClicked()
            }
            is ControlEvent.Navigation.Skip -> {
                setOverlayShown(false)
                resetAutoHide()
                viewModel.onSkipClicked()
                // introEnd is in seconds. For example, 95 seeks to 95,000 ms. A null introEnd or
                // missing playback data seeks to 0.
                controlGlue?.let { glue ->
                    glue.seekTo((viewModel.playbackData.value?.introEnd?.toLong() ?: 0L) * 1000L)
                }
                // The overridden startControlGlueFragment also marks the bottom control as GLUE.
                startControlGlueFragment(FocusedElement.Glue)
            }
        }
    }

    override fun onShowControlsRequested() {
        // Each of the three control requests first closes whatever bottom panel is open. This
        // request toggles the controls only when they are hidden, so it never hides them.
        closeBottomControl()
        if (controlGlue?.isControlsShown() == false) {
            controlGlue?.toggleControls()
        }
    }

    override fun onToggleControlsRequested() {
        closeBottomControl()
        controlGlue?.toggleControls()
    }

    override fun onHideControlsRequested() {
        closeBottomControl()
        // Toggles only when the controls are shown, so a request to hide them never shows them.
        if (controlGlue?.isControlsShown() == true) {
            controlGlue?.toggleControls()
        }
    }

    override fun onEpisodeSelected(episode: TvEpisode): Boolean {
        // The player is stopped only when the view model accepts the episode, and its answer is
        // returned to the caller.
        return viewModel.selectEpisode(episode).also {
            if (it) stopPlayer()
        }
    }

    override fun onTrackChanged(playerTrackChangedEvent: PlayerEvent.TrackChanged) {
        super.onTrackChanged(playerTrackChangedEvent)
        // The base class handles the track change first, and then the view model is told that
        // playback finished.
        viewModel.onPlaybackFinished()
    }

    override fun onGridAssetDetailSelected(gridAssetDetailNavigationData: GridAssetDetailNavigationData) {
        viewModel.openAssetDetail(gridAssetDetailNavigationData)
    }

    override fun onPlayerSizeChanged(playerWidth: Int, videoHeight: Int) {
        // Does nothing when the view no longer exists. A stream aspect ratio other than
        // NOT_DEFINED takes priority over the size the player reports.
        view?.let {
            val aspectRatio = playbackData?.aspectRatio
            if (aspectRatio != null && aspectRatio != StreamAspectRatio.NOT_DEFINED) {
                binding.playerView.applyAspectRatio(aspectRatio, it)
            } else {
                super.onPlayerSizeChanged(playerWidth, videoHeight)
            }
        }
    }

    override fun attachPlayerContentFragment() {
        val fragment = VodPlayerContentFragment()
        fragment.setPlayerContentCallback(contentCallback)
        // The content grid replaces whatever is in its container and goes on the child back stack,
        // so popping the stack removes it.
        childFragmentManager.beginTransaction()
            .replace(R.id.vod_player_content_container, fragment)
            .addToBackStack("VodPlayerContentFragment")
            .commit()
        setPlayerContentFragment(fragment)
    }

    override fun showBottomControls(show: Boolean, mode: ControlMode) {
        // Any exception thrown while showing or hiding the controls is caught and discarded here.
        runCatching { applyBottomControl(show, mode) }
    }

    override fun onFragmentAction(action: String, data: Bundle) {
        // When anonymous login is canceled, the favorite state is restored from the data, the
        // auto-hide timer restarts and playback resumes. navigateToLogin had released the player
        // and stopped that timer. Other actions go to the base class.
        if (action == "anonymous_login_cancelled") {
            controlGlue?.setFavoriteState(viewModel.playbackData.value?.isInWatchList == true)
            controlGlueTimerManager.startTimer()
            player?.play()
            viewModel.onLoginCancelled()
            return
        }
        super.onFragmentAction(action, data)
    }

    override fun onRetryClicked() {
        viewModel.retryPlayback()
    }

    override fun handleBack(): Boolean {
        // The back key is consumed only when the glue view is visible and the glue handles the key
        // itself.
        if (binding.controlGlue.visibility == View.VISIBLE && controlGlue?.onBackKey() == true) {
            return true
        }
        return false
    }

    override fun onPlayableInfoReady(playableInfo: PlayableInfo) {
        // Order matters: the source is set, then the player seeks, prepares and plays.
        // lastPositionSec is in seconds, so 120 seeks to 120,000 ms.
        viewModel.onPlaybackPrepared()
        player?.setMediaSource(mediaSourceFactory.create(playableInfo))
        player?.apply { seekTo(playableInfo.lastPositionSec * 1000L); prepare(); play() }
    }

    override fun onPlayerStatus(playerStatus: PlayerStatusState) {
        // Every status update, whatever its type, saves the position, updates the last location
        // and re-enables seeking. The progress indicator shows only while the status is Loading.
        viewModel.updatePlayerStatus(viewModel.playbackData.value, playerStatus)
        savePlaybackPosition()
        viewModel.updateLastLocation(getPlayerPosition())
        showProgress(playerStatus is PlayerStatusState.Loading)
        controlGlue?.setSeekEnabled(true)

        when (playerStatus) {
            is PlayerStatusState.Ended -> viewModel.onPlaybackFinished()
            is PlayerStatusState.Error -> {
                if (playbackData?.assetType == Asset.AssetType.EPISODE) {
                    episodeAutoPlayEnabled = true
                }
                // On an error, the next-episode view is hidden and the view model resets the
                // episode.
                showNextEpisodeCountdown()
                viewModel.resetEpisode()
            }
            is PlayerStatusState.Info -> viewModel.showInfo(playerStatus.value)
            is PlayerStatusState.Ready -> scheduleNextMovieCountdown()
            else -> Logger.debug("Nothing to do with $playerStatus")
        }
    }

    override fun setCallbackFragmentResultListener() {
        navigator.registerChildResultListener("CALLBACK_SENT_RESULT") { _, bundle ->
            val navigationData = if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("navigation_tips_type", ToastNavigationData::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable("navigation_tips_type") as? ToastNavigationData
            }
            // The tips child is shown only when the bundle carries toast data. Either way the
            // child back stack is popped, and the activity finishes 1000 ms later.
            navigationData?.let {
                tipsDataHolder.setToastData(it)
                navigator.replaceTipsChild(childFragmentManager, R.id.catFishTipsFragment)
            }
            childFragmentManager.popBackStackImmediate()
            lifecycleScope.launch(Dispatchers.Main) {
                delay(1000L)
                activity?.finish()
            }
        }
        navigator.registerChildResultListener("CALLBACK_CLOSE_RESULT") { _, _ ->
            activity?.finish()
        }
    }

    override fun onKey(view: View?, i: Int, keyEvent: KeyEvent): Boolean {
        // When neither the content grid nor the overlay is shown, every path in this block
        // returns. Only ACTION_DOWN events are handled there: select and D-pad keys go to the
        // bottom-control handler, and other keys are tracked for analytics and then routed.
        if (!isPlayerContentShown() && !isOverlayShown()) {
            when (keyEvent.action) {
                KeyEvent.ACTION_DOWN -> {
                    when (keyEvent.keyCode) {
                        KeyEvent.KEYCODE_ENTER,
                        KeyEvent.KEYCODE_DPAD_CENTER,
                        KeyEvent.KEYCODE_DPAD_UP,
                        KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.KEYCODE_DPAD_RIGHT,
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            return handleBottomControlKey(bottomControlType, keyEvent)
                        }
                        else -> {
                            viewModel.trackButtonClick(AnalyticsEvent.ButtonClick(keyEvent))
                            return handleGlueOrBottomKey(bottomControlType, keyEvent)
                        }
                    }
                }
                else -> return false
            }
        }
        // While the grid or overlay is shown, any key other than back or escape is consumed and
        // only returns focus to the content fragment. Back and escape go to the hot-key
        // interceptor.
        if (keyEvent.keyCode != KeyEvent.KEYCODE_BACK && keyEvent.keyCode != KeyEvent.KEYCODE_ESCAPE) {
            playerContentFragment?.restoreFocus()
            return true
        }
        return hotKeyInterceptor.onKeyEvent(keyEvent)
    }

    override fun initAdditionalLiveData(owner: LifecycleOwner) {
        // Play actions, suggestion events and view model events all end up in handleAction, or go
        // to the host activity when it implements PlayActionListener. Error events only show a
        // short toast.
        observeIfNotNull(viewModel.getPlayActionLiveData()) { event ->
            event?.let { handleAction(it) }
        }
        viewModel.suggestionEvents.observe(owner) { event ->
            (activity as? PlayActionListener)?.onPlayAction(event)
        }
        viewModel.events().observe(owner) { (it as? ActionEvent)?.let(::handleAction) }
        viewModel.errorEvents.observe(owner) {
            Toast.makeText(requireContext(), resources.getString(R.string.vod_playback_error), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The favorite button is requested only for assets that are not sport events. The glue
     * fragment is added to its container and to the child back stack under its tag.
     */
    override fun createControlGlueFragment(
        basePlayerAdapter: PlayerAdapter,
        listener: ButtonClickListener?,
        controlGlueCallback: ControlGlueCallback,
    ): VideoPlaybackControlGlueFragment = VideoPlaybackControlGlueFragment.newInstance(
        bundleOf("KEY_BUNDLE_NEED_FAVORITE_BUTTON" to isNotSportEvent())
    ).apply {
        setPlayerAdapter(basePlayerAdapter)
        setButtonClickListener(listener)
        // Binds whatever data the view model holds when the glue is created, which may be null.
        // onControlGlueReady binds the data again once it is available.
        bindPlaybackData(viewModel.playbackData.value)
        setCallback(controlGlueCallback)
        setFavouriteEnabled(true)
        this@VodPlaybackFragment.childFragmentManager.beginTransaction()
            .add(R.id.glueContentFragment, this)
            .addToBackStack("ControlGlueVodFragmentTag")
            .commit()
    }

    override fun onBackPressedAction() {
        activity?.onBackPressed()
    }

    override fun onRestartPlayback() {
        super.onRestartPlayback()
        showNextEpisodeCountdown()
        startControlGlueFragment(FocusedElement.Glue)
    }

    override fun startControlGlueFragment(
        focus: FocusedElement,
        controlScreenState: ControlGlueScreenState
    ) {
        // Set before the base call so that key routing already treats the overlay as the active
        // bottom control.
        bottomControlType = BottomControlType.GLUE
        super.startControlGlueFragment(focus, controlScreenState)
    }
    // endregion

    // region PUBLIC
    fun isFavorite(): Boolean = viewModel.playbackData.value?.isInWatchList ?: false

    /**
     * Passes the current player position in milliseconds, or 0 when there is no player.
     */
    fun createVodAdditional(isCompleted: Boolean) =
        viewModel.buildVodAdditional(getPlayerPosition(), isCompleted)

    fun getInitialPlaybackData() = viewModel.initialPlaybackData

    /** After a sign-in the host closes the sign-in screens shown over the player. */
    fun dismissLoginDialog() {
        closeHostDialog("LOGIN_DIALOG")
    }

    fun dismissAnonymousDialog() {
        closeHostDialog("ANONYMOUS_AUTH_FRAGMENT")
    }

    /** The host came back from a stopped state: the player goes on. */
    fun onPlayerResume() {
        player?.play()
    }

    private fun closeHostDialog(tag: String) {
        (activity?.supportFragmentManager?.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }
    // endregion

    // region INTERNAL
    private fun registerBackPressedCallback() {
        addOnBackPressedCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back presses close things in order: the content grid first (after resetting its
                // scroll), then the control glue. When neither is open, the player is released and
                // the activity finishes.
                when {
                    isPlayerContentShown() -> {
                        playerContentFragment?.resetScrollPosition()
                        closePlayerContent()
                    }
                    isControlGlueVisible() -> {
                        hideControlGlue()
                    }
                    else -> {
                        releasePlayer()
                        requireActivity().finish()
                    }
                }
            }
        })
    }

    private fun observeData() {
        // Collection runs while the lifecycle is at least CREATED. Updates that keep the same id
        // and watch-list flag are skipped, so changes to other fields alone do not rebind the
        // glue.
        viewModel.playbackData.asFlow()
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .distinctUntilChangedBy { it?.id to it?.isInWatchList }
            .onEach { onPlaybackDataChanged(it) }
            .launchIn(lifecycleScope)

        // The auto-play manager's events are collected in lifecycleScope for the fragment's
        // lifetime.
        autoPlayNextMovieTimeManager.getSharedEvents().onEach(::observeAutoPlayNextMovieManager).launchIn(lifecycleScope)

        viewModel.stopPlayerFlow.observe(viewLifecycleOwner) { stopPlayer() }
    }

    private fun observeAutoPlayNextMovieManager(event: AutoPlayNextMovieEvent) {
        val fragment = autoPlayNextMovieFragment ?: return
        // A transaction is started for every event, but only the Start and Hide branches commit
        // it.
        val transaction = childFragmentManager.beginTransaction()
        when (event) {
            AutoPlayNextMovieEvent.Start -> {
                bottomControlType = BottomControlType.NEXT_MOVIE
                // With auto-play disabled, a Start event leaves the fragment hidden but still sets
                // bottomControlType to NEXT_MOVIE.
                if (fragment.isAutoPlayEnabled()) {
                    showNextEpisodeCountdown()
                    if (isPlayerContentShown()) {
                        playerContentFragment?.setScreenState(PlayerGridScreenState.Hidden)
                    }
                    // Stopping the glue timer keeps the controls from auto-hiding under the
                    // countdown while it runs.
                    controlGlueTimerManager.stopTimer()
                    transaction.show(fragment).commit()
                    fragment.startAutoPlayTimer()
                } else {
                    transaction.hide(fragment).commit()
                }
            }
            AutoPlayNextMovieEvent.Hide -> {
                bottomControlType = null
                transaction.hide(fragment).commit()
            }
            is AutoPlayNextMovieEvent.NextMovie -> viewModel.playNextMovie(event.assetDetailsMetaInfo)
            AutoPlayNextMovieEvent.GetRelatedVod -> bottomControlType = BottomControlType.NEXT_MOVIE
            AutoPlayNextMovieEvent.Continue -> autoPlayNextMovieFragment?.startAutoPlayTimer()
        }
    }

    private fun handlePauseLastLocationWithDelay() {
        // Only the most recent pause is checked, because the previous job is canceled first.
        pauseJob?.cancel()
        pauseJob = lifecycleScope.launch {
            delay(300L)
            if (!pauseSuppressed) {
                // The last location is shown only when the controls are already visible.
                if (controlGlue?.isControlsShown() == true) {
                    controlGlue?.showLastLocation()
                }
            }
        }
    }

    private fun stopPlayback() {
        // Once set, later pauses show no last location until the next onStart.
        pauseSuppressed = true
        pauseJob?.cancel()
        pauseJob = null
        // The position is saved before the view model is told the player stopped.
        savePlaybackPosition()
        viewModel.onPlayerStop()
    }

    private fun setupNextEpisodeView() {
        // The two callbacks clear the bottom control and report that playback finished. The
        // fragment itself is passed to the delegate.
        nextEpisodeViewDelegate.setup(
            nextEpisodeBinding,
            { bottomControlType = null },
            { viewModel.onPlaybackFinished() },
            this
        )
    }

    private fun showNextEpisodeCountdown() {
        // Asks the delegate to hide the next-episode view. Its callback clears bottomControlType
        // once that is done.
        nextEpisodeViewDelegate.hide(nextEpisodeBinding) {
            bottomControlType = null
        }
    }

    private fun onPlaybackDataChanged(data: PlaybackData?) {
        data?.let { bindPlaybackData(it) }
    }

    private fun bindPlaybackData(data: PlaybackData) {
        controlGlue?.apply {
            bindPlaybackData(data)
            setFavoriteState(data.isInWatchList)
            updateSeriesButtons(data)
            updateSkipIntro(data)
            // Both flags are false when vodAdditional is null.
            applyControlVisibility(
                data.vodAdditional?.isLast == false,
                data.vodAdditional?.isFirst == false
            )
        }
    }

    private fun toggleFavorite(event: ControlEvent.Button.Favorite, playbackData: PlaybackData) {
        // Requests the opposite of the button's current state. The glue flips only when the
        // success callback runs, and a failure leaves it unchanged.
        viewModel.toggleWatchlist(
            !event.isFavorite,
            { controlGlue?.setFavoriteState(!event.isFavorite) },
            { }
        )
    }

    private fun applyBottomControl(show: Boolean, mode: ControlMode) {
        if (show) {
            showControls()
            showNextEpisodeCountdown()
        } else {
            hideControls()
        }
        // The auto-hide timer restarts whether the controls were shown or hidden, using the delay
        // for the given mode.
        controlGlueTimerManager.startTimer(hideDelay = getHideDelay(mode))
    }

    private fun closeBottomControl() {
        // An open next-episode panel is left as it is. A next-movie panel stops its animation and
        // asks the manager to hide it. With no panel, or with GLUE, the default controls are
        // shown.
        when (bottomControlType) {
            BottomControlType.NEXT_EPISODE -> Unit
            BottomControlType.NEXT_MOVIE -> {
                autoPlayNextMovieFragment?.cancelAnimation()
                autoPlayNextMovieTimeManager.hideAutoPlayNextMovie()
            }
            else -> showBottomControls(true, ControlMode.Default)
        }
    }

    /**
     * Starts at the fragment's creation time, so the first save measures the time since the
     * fragment was created.
     */
    private var lastSaveRealtime = android.os.SystemClock.elapsedRealtime()

    private fun savePlaybackPosition() {
        val now = android.os.SystemClock.elapsedRealtime()
        // The second argument is the time since the previous save. For example, a save at 12,500
        // ms after one at 10,000 ms passes 2,500.
        viewModel.saveLastLocation(com.ixdezo.tv.player.PlayerEvent(getPlayerPosition(), now - lastSaveRealtime, false))
        lastSaveRealtime = now
    }

    private fun resetBottomControl() {
        bottomControlType = null
        controlGlueTimerManager.stopTimer()
    }

    private fun navigateToLogin() {
        // The player is released and the glue timer stopped before the login screen opens.
        // onFragmentAction restarts both if login is canceled.
        releasePlayer()
        controlGlueTimerManager.stopTimer()
        navigator.showAnonymousAuth(this)
    }

    private fun hideControlGlueFragment() {
        val fragment = childFragmentManager.findFragmentById(R.id.glueContentFragment)
        if (fragment != null) {
            childFragmentManager.beginTransaction().hide(fragment).commit()
        }
    }

    private fun closeControlGlueAndHide() {
        hideControlGlueFragment()
        setControlGlueVisible(false)
    }

    private fun handleAction(pv: ActionEvent) {
        // The specific account-error subtypes must come before the general
        // AccountErrorPlayActionEvent branch, or the general branch would catch them. Unmatched
        // events go to the base class's processAction.
        when (pv) {
            is AccountErrorPlayActionEvent.NoSubscriptionsAvailableEvent -> {
                closeControlGlueAndHide()
                navigator.navigateToSubscriptionCallback(SubscriptionCallbackType.NoAvailableSubscriptions)
            }
            is AccountErrorPlayActionEvent.NavigateToLogin -> navigateToLogin()
            is AccountErrorPlayActionEvent -> {
                (activity as? PlayActionListener)?.onPlayAction(pv)
            }
            is NavigationEvent.Exit -> requireActivity().finish()
            is PlayActionEvent.RestartAssetDetails -> {
                (activity as? PlayActionListener)?.onPlayAction(pv)
            }
            is PlayerContentEvent.ShowNextEpisode -> {
                // When the panel becomes visible, the content grid is hidden, the glue timer stops
                // and the panel takes over the keys. Skipping hides it and reports that playback
                // finished.
                nextEpisodeViewDelegate.show(
                    nextEpisodeBinding,
                    onVisibilityChange = {
                        if (isPlayerContentShown()) {
                            playerContentFragment?.setScreenState(PlayerGridScreenState.Hidden)
                        }
                        resetBottomControl()
                        bottomControlType = BottomControlType.NEXT_EPISODE
                    },
                    onSkip = {
                        showNextEpisodeCountdown()
                        viewModel.onPlaybackFinished()
                    }
                )
                nextEpisodeViewDelegate.showEpisode(
                    pv.episode,
                    requireContext(),
                    nextEpisodeBinding
                )
            }
            else -> super.processAction(pv)
        }
    }

    private fun attachAutoPlayNextMovieFragment() {
        // A new instance is created on every onStart. Replacing the container and hiding the
        // fragment in the same transaction means it is never shown until a Start event arrives.
        val fragment = AutoPlayNextMovieFragment.create().apply {
            setHotKeyInterceptor(hotKeyInterceptor)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.nextMoviePlayFragment, fragment)
            .addToBackStack("AutoPlayNextMovieFragment")
            .hide(fragment)
            .commit()
        autoPlayNextMovieFragment = fragment
    }

    private fun removeAutoPlayNextMovieFragment() {
        autoPlayNextMovieFragment?.let {
            // An immediate commit removes it at once, before the reference is cleared and before the next
            // onStart replaces the container.
            childFragmentManager.beginTransaction()
                .remove(it)
                .commitNowAllowingStateLoss()
        }
        // Cleared even when no fragment was attached, so auto-play events are ignored until the
        // next onStart.
        autoPlayNextMovieFragment = null
    }

    private fun stopPlayer() {
        player?.stop()
    }

    /** A movie's closing credits bring up the next-movie countdown. */
    private val nextMovieCountdown = Runnable { autoPlayNextMovieTimeManager.startAutoPlayNextMovie() }

    private fun scheduleNextMovieCountdown() {
        // Applies only to movies whose closing credits start after 0 seconds. Anything else
        // returns without scheduling.
        val credits = playbackData?.takeIf { it.assetType == Asset.AssetType.MOVIE }?.closingCreditsStartSec?.takeIf { it > 0 } ?: return
        // The same Runnable instance is removed first, so repeated Ready statuses never queue a
        // second countdown.
        binding.root.removeCallbacks(nextMovieCountdown)
        // Credits are in seconds and the position is in milliseconds. Credits at 5,400 s with the
        // position at 5,000,000 ms give a delay of 400,000 ms. If the position is already past the
        // credits, the delay becomes 0.
        binding.root.postDelayed(nextMovieCountdown, (credits * 1000L - getPlayerPosition()).coerceAtLeast(0))
    }

    private fun getPlayerPosition(): Long = player?.currentPosition ?: 0L

    private fun isNotSportEvent(): Boolean =
        viewModel.playbackData.value?.assetType != Asset.AssetType.SPORT_EVENT

    private fun handleBottomControlKey(bottomControlType: BottomControlType?, event: KeyEvent): Boolean {
        return when (bottomControlType) {
            BottomControlType.NEXT_EPISODE -> handleNextEpisodeKey(event)
            else -> {
                // Any other state opens the glue with focus on it and returns false, so the key is
                // not reported as consumed.
                startControlGlueFragment(FocusedElement.Glue)
                false
            }
        }
    }

    private fun handleGlueOrBottomKey(bottomControlType: BottomControlType?, event: KeyEvent): Boolean {
        return when (bottomControlType) {
            // Only the next-episode panel takes keys from this path. Otherwise the hot-key
            // interceptor decides.
            BottomControlType.NEXT_EPISODE -> handleNextEpisodeKey(event)
            else -> hotKeyInterceptor.onKeyEvent(event)
        }
    }

    private fun handleNextEpisodeKey(event: KeyEvent): Boolean {
        // A back press handled by the delegate clears the bottom control, so later keys go to the
        // glue path again.
        return nextEpisodeViewDelegate.handleKey(
            event = event,
            onBack = { bottomControlType = null },
            keyInterceptor = hotKeyInterceptor,
            view = nextEpisodeBinding
        )
    }
    // endregion
}
