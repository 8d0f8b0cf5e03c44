package com.ixdezo.tv.base.player.playback

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.ui.PlayerView
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.ixdezo.tv.player.debug.panel.DebugPlayerView
import com.ixdezo.tv.player.debug.panel.model.DebugChartConfig
import com.ixdezo.tv.player.debug.panel.model.VideoMetadata
import app.error.ToastErrorHandler
import app.freeaccess.FeatureToggleManager
import app.player.control.FocusedElement
import app.player.SelectedChannel
import app.ui.router.AbstractRouter
import com.ixdezo.tv.ui.player_additional_content.PlayerAdditionalContentListener
import app.player.source.PlayableInfoMapper
import app.player2.PlayerAnalyticsListener
import app.playerplugin.PlayerPluginRegistry
import buttons.ButtonClickListener
import com.ixdezo.tv.util.extension.setButtonAction
import com.commonWildfire.dto.assets.TvEpisode
import com.ixdezo.android.domain.model.play.PlayableInfo
import com.ixdezo.tv.R
import com.ixdezo.tv.analytics.AnalyticsEventTracker
import com.ixdezo.tv.base.player.ControlGlueTimerManager
import com.ixdezo.tv.base.player.PlaybackViewModel
import com.ixdezo.tv.base.player.adapter.PlayerAdapter
import com.ixdezo.tv.base.player.control_glue.AbstractControlGlueFragment
import com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel
import com.ixdezo.tv.player.settings.SettingApplierPlugin
import com.ixdezo.tv.ui.live.PlayerEventLogger
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.ui.main.navigation.models.GridAssetDetailNavigationData
import com.ixdezo.tv.ui.player_additional_content.AbstractPlayerContentFragment
import events.PlayerEvent
import focus.ControlGlueScreenState
import fragments.AppFragmentsCreationDelegate
import glue.ControlGlueCallback
import image.loader.EventPagingHolder
import metadata.PlaybackMetadata
import modes.ControlMode
import navigation.destination.ActionEvent
import player.overlay.PlayerOverlayController
import playback.metadata.MetadataFactory
import playerstate.PlayerStatusState
import app.player.session.PlaybackSessionStore
import sources.AnalyticsSource
import userdefaults.UserDefaultsStorage
import subtitles.SubtitleViewMarginController
import toast.TipsDataHolder
import toast.ToastEvents
import app.tv.navigation.LoginRouter
import com.ixdezo.tv.navigation.NavigationData
import tv.oneplusone.core.ui.tv.domain.models.toast.ToastNavigationData
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.player.ui.tv.navigation.PlaybackRouterContract
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Base of the playback screens: hosts the player view and the control glue fragment (P), which it
 * creates through [createControlGlueFragment] once the player is there, and routes keys, player
 * states and glue callbacks to the subclass. Fields are set by PlaybackFragmentInjector.
 */
abstract class AbstractPlaybackFragment<VM : PlaybackViewModel, P : AbstractControlGlueFragment<ControlGlueViewModel>> :
    Fragment(), View.OnKeyListener, AbstractRouter.ChildRouterListener {

    lateinit var analyticsManager: AnalyticsEventTracker
    lateinit var appFragmentsCreationDelegate: AppFragmentsCreationDelegate
    lateinit var controlGlueTimerManager: ControlGlueTimerManager
    lateinit var exoPlayerController: EventPagingHolder
    lateinit var featureProvider: FeatureToggleManager
    lateinit var menuNavigationController: MenuNavigationController
    lateinit var metadataFactory: MetadataFactory
    lateinit var playerDebugCollector: PlayerAnalyticsListener
    lateinit var playerEventLogger: PlayerEventLogger
    lateinit var playerInfoMapper: PlayableInfoMapper
    lateinit var playerInfoViewRenderer: PlayerOverlayController
    lateinit var playerMetadataProvider: AnalyticsSource
    lateinit var pluginManager: PlayerPluginRegistry
    lateinit var sessionStore: PlaybackSessionStore
    lateinit var settingApplierPlugin: SettingApplierPlugin
    lateinit var subtitleViewDecorator: SubtitleViewMarginController
    lateinit var tipsDataHolder: TipsDataHolder
    lateinit var playerInfoCache: UserDefaultsStorage
    /** Builds the screen's player over [pluginManager], whose plugins (the settings applier's) it reports to. */
    lateinit var playerEngine: engine.PlayerEngine
    /** The screen's ad flow: follows the player, plays the VAST configuration's ads over it. */
    lateinit var galveZoObserver: app.galvezo.GalveZoObserver

    abstract val navigator: Any
    abstract val errorHandler: ToastErrorHandler
    abstract val hotKeyInterceptor: HotKeyInterceptor
    abstract val viewModel: VM
    abstract val customPlugins: List<Any>
    abstract val playbackRouter: PlaybackRouterContract

    /** The glue fragment once started; null before. */
    var controlGlue: P? = null
        private set

    /** The screen's views: the player surface and the container the glue goes into. */
    class Binding(val root: FrameLayout, val playerView: PlayerView, val controlGlue: FrameLayout)

    private var _binding: Binding? = null
    val binding: Binding get() = checkNotNull(_binding)

    /** Creates the screen's fragments (player content, glue, auto-play). */
    val fragmentFactory: AppFragmentsCreationDelegate get() = appFragmentsCreationDelegate

    abstract fun createControlGlueFragment(
        basePlayerAdapter: PlayerAdapter,
        listener: ButtonClickListener?,
        controlGlueCallback: ControlGlueCallback,
    ): P

    abstract fun createPlayableMetadata(playableInfo: PlayableInfo): PlaybackMetadata
    abstract fun onPlayableInfoReady(playableInfo: PlayableInfo)
    abstract fun onPlayerStatus(playerStatus: PlayerStatusState)
    abstract fun handleBack(): Boolean
    abstract fun onBackPressedAction()
    abstract fun initAdditionalLiveData(owner: LifecycleOwner)
    abstract fun attachPlayerContentFragment()
    abstract fun onRetryClicked()
    abstract fun setCallbackFragmentResultListener()
    abstract fun showBottomControls(show: Boolean, mode: ControlMode)
    abstract fun shouldShowControls(): Boolean
    abstract override fun registerResultListener(requestKey: String, listener: FragmentResultListener)
    abstract fun handleDialogEvent(event: ActionEvent?)
    abstract fun onControlGlueReady()
    abstract fun onControlGlueItemClicked(item: Any)

    open fun onPrevious() {}
    open fun onNext() {}
    open fun onShowControlsRequested() {}
    open fun onToggleControlsRequested() {}
    open fun onHideControlsRequested() {}
    open fun onEpisodeSelected(episode: TvEpisode): Boolean = false
    open fun onTrackChanged(playerTrackChangedEvent: PlayerEvent.TrackChanged) {}
    open fun onGridAssetDetailSelected(gridAssetDetailNavigationData: GridAssetDetailNavigationData) {}
    open fun onFragmentAction(action: String, data: Bundle) {}
    open fun onRestartPlayback() {}

    /** Player size changes keep the player filling its container. */
    open fun onPlayerSizeChanged(playerWidth: Int, videoHeight: Int) {
        _binding?.playerView?.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /** Action events the subclass does not take: a view model's toast shows over the player through the screen's navigator. */
    open fun processAction(pv: Any) {
        if (pv is ToastEvents.ShowToast) (navigator as? LoginRouter)?.navigateToInfo(NavigationData(ToastNavigationData(pv.message)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val root = FrameLayout(context)
        val player = PlayerView(context)
        val glue = FrameLayout(context).apply { id = R.id.glueContentFragment }
        root.addView(player)
        // Where the screen puts the extra-content grid, the next-movie panel, tips and child screens.
        for (containerId in intArrayOf(R.id.vod_player_content_container, R.id.nextMoviePlayFragment, R.id.catFishTipsFragment, R.id.toast_container)) {
            root.addView(FrameLayout(context).apply { id = containerId })
        }
        root.addView(glue)
        root.addView(FrameLayout(context).apply { id = R.id.playback_child_container })
        progressView = ProgressBar(context).apply { visibility = View.GONE }
        root.addView(progressView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        this.player = playerEngine.initPlayer()?.also {
            it.addListener(playerListener)
            player.setPlayer(it)
            galveZoObserver.attachPlayer(playerEngine.exoPlayerController)
        }
        viewLifecycleOwner.lifecycle.addObserver(galveZoObserver)
        root.isFocusable = true
        // Shown controls take the focus searches; the picture keeps the keys while none shows.
        root.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        root.setOnKeyListener(this)
        _binding = Binding(root, player, glue)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAdditionalLiveData(viewLifecycleOwner)
        setCallbackFragmentResultListener()
        // The playable the view model fetches goes to the screen (its metadata to playback analytics); the first is
        // asked for as the screen comes up.
        viewModel.playableInfoLiveData().observe(viewLifecycleOwner) {
            playerMetadataProvider.setMetadata(createPlayableMetadata(it))
            onPlayableInfoReady(it)
        }
        if (viewModel.playableInfoLiveData().value == null) viewModel.reloadPlayback()
        viewLifecycleOwner.lifecycleScope.launch { viewModel.debugViewDataFlow.collect(::showDebugView) }
    }

    /** The stats panel over the player, while the dev settings' switch is on. */
    var debugView: DebugPlayerView? = null
        private set

    private fun showDebugView(show: Boolean) {
        val root = _binding?.root ?: return
        if (!show) debugView?.let(root::removeView).also { debugView = null }
        if (!show || debugView != null) return
        debugView = DebugPlayerView(root.context).also {
            it.setChartConfigs(DebugChartConfig("Loaded, bytes"), DebugChartConfig("Buffered, ms"), DebugChartConfig("Bandwidth, bps"))
            root.addView(it)
        }
        updateDebugView()
    }

    /** The panel's rows and charts from what the player's debug collector last heard. */
    private fun updateDebugView() {
        val view = debugView ?: return
        val stats = playerDebugCollector
        val now = android.os.SystemClock.elapsedRealtime()
        val format = object : ValueFormatter() {}
        view.updateVideoMetadata(VideoMetadata(playerEngine.playableInfo?.contentId, "", stats.bitrateEstimate.toInt(), "", stats.decoderName, 0))
        view.updateBufferSizeChart(listOf(now to stats.bytesLoaded), format)
        view.updateBufferLengthChart(listOf(now to stats.bufferedDurationMs), format)
        view.updateBandwidthChart(listOf(now to stats.bitrateEstimate), format)
    }

    override fun onDestroyView() {
        releasePlayer()
        controlGlue = null
        progressView = null
        debugView = null
        _binding = null
        super.onDestroyView()
    }

    /** Creates the glue over the player (once) and shows it with [focus] focused. */
    open fun startControlGlueFragment(
        focus: FocusedElement,
        controlScreenState: ControlGlueScreenState = ControlGlueScreenState.Show,
    ) {
        val glue = controlGlue ?: createControlGlueFragment(playerAdapter(), ButtonClickListener(::onControlButtonClicked), glueCallback()).also {
            controlGlue = it
            // The glue is added by a transaction: it is attached (and injected) before it is set up.
            childFragmentManager.executePendingTransactions()
            it.getControlElements().filterIsInstance<controlglue.PlaybackButton>().forEach { b -> b.button.setButtonAction(b, it.buttonClickListener) }
            onControlGlueReady()
        }
        _binding?.controlGlue?.visibility = View.VISIBLE
        val show = controlScreenState == ControlGlueScreenState.Show && shouldShowControls()
        if (glue.isControlsShown() != show) glue.toggleControls()
        glue.onControlGlueFocusChanged(focus)
        controlGlueTimerManager.startTimer()
    }

    /** Builds the player's source for a playable: its first stream, over HTTP. */
    inner class MediaSourceFactory {
        fun create(playableInfo: PlayableInfo): MediaSource =
            DefaultMediaSourceFactory(DefaultDataSource.Factory(requireContext(), DefaultHttpDataSource.Factory()))
                .createMediaSource(MediaItem(Uri.parse(playableInfo.playbackList.firstOrNull()?.url.orEmpty()))).also {
                    playerEngine.updatePlayableInfo(playerInfoMapper.mapSingle(playableInfo))
                    pluginManager.notifyMediaSourceCreated(playerEngine, it)
                }
    }

    val mediaSourceFactory = MediaSourceFactory()

    /** The hosted player; built with the view, released with it. */
    var player: ExoPlayer? = null
        private set

    /** The adapter the glue drives: the hosted player. */
    private fun playerAdapter(): PlayerAdapter = object : PlayerAdapter() {
        override fun getCurrentPosition(): Long = player?.currentPosition ?: 0L
        override fun getDuration(): Long = player?.duration ?: 0L
        override fun getBufferedPosition(): Long = currentPosition
        override fun isPlaying(): Boolean = player?.isPlaying == true
        override fun isReady(): Boolean = player?.playbackState == Player.STATE_READY
        override fun prepare() { player?.prepare() }
        override fun play() { player?.play() }
        override fun pause() { player?.pause() }
        override fun seekTo(position: Long) { player?.seekTo(position) }
        override fun setPlayWhenReady(playWhenReady: Boolean) { player?.playWhenReady = playWhenReady }
        override fun release() = releasePlayer()
    }

    /** The glue's reports go to this screen's own handlers. */
    private fun glueCallback(): ControlGlueCallback = object : ControlGlueCallback {
        override fun onItemClicked(item: Any) = onControlGlueItemClicked(item)
        override fun onShowControls() = onShowControlsRequested()
        override fun onToggleControls() = onToggleControlsRequested()
        override fun onHideControls() = onHideControlsRequested()
        override fun onPrevious() = this@AbstractPlaybackFragment.onPrevious()
        override fun onNext() = this@AbstractPlaybackFragment.onNext()
    }

    /** A control button's click (by its view id): the settings button opens the player's settings over the player; the favourites button goes to the screen's item click with the state it shows. */
    open fun onControlButtonClicked(id: Int) {
        if (id == R.id.vod_controls_settings) {
            onChildFragmentNavigation(app.settings.ui.SettingsPagerFragment(), "SettingsPagerFragment", AbstractRouter.TransactionType.TransactionDefault, true)
        }
        controlGlue?.controlButtons()?.filterIsInstance<controlglue.PlaybackButton.Favourites>()?.firstOrNull { it.id == id }
            ?.let { onControlGlueItemClicked(controls.ControlEvent.Button.Favorite(it.isFavourite)) }
    }

    /** Player states go to [onPlayerStatus]. */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            updateDebugView()
            when (playbackState) {
                Player.STATE_BUFFERING -> onPlayerStatus(PlayerStatusState.Loading)
                Player.STATE_READY -> onPlayerStatus(PlayerStatusState.Ready)
                Player.STATE_ENDED -> onPlayerStatus(PlayerStatusState.Ended)
            }
        }

        override fun onPlayerError(error: PlaybackException) = onPlayerStatus(PlayerStatusState.Error(error))
    }

    fun releasePlayer() {
        player?.removeListener(playerListener)
        if (player != null) settingApplierPlugin.onPlayerReleased(playerEngine)
        playerEngine.release()
        player = null
    }

    /** Screens the navigator opens over the player (subscription callback, ...). */
    override fun onChildFragmentNavigation(
        fragment: Fragment,
        tag: String,
        transaction: AbstractRouter.TransactionType,
        addToBackStack: Boolean,
    ) {
        childFragmentManager.beginTransaction().replace(R.id.playback_child_container, fragment, tag).apply {
            if (addToBackStack) addToBackStack(tag)
        }.commit()
        onChildFragmentShown(fragment, tag)
    }

    override fun onChildFragmentShown(fragment: Fragment, tag: String) {
        hideControlGlue()
    }

    /** The extra-content grid's reports: a chosen episode or asset goes to the screen's handlers. */
    val contentCallback: PlayerAdditionalContentListener = object : PlayerAdditionalContentListener {
        override fun isEpisodeAvailable(episode: TvEpisode): Boolean = onEpisodeSelected(episode)
        override fun navigateToAssetDetail(data: GridAssetDetailNavigationData) = onGridAssetDetailSelected(data)
        override fun onContentAction(channel: SelectedChannel) {}
        override fun onItemSelected(position: Int) {}
    }

    /** The grid of extra content shown over the player, if attached. */
    var playerContentFragment: AbstractPlayerContentFragment<*>? = null
        private set

    fun setPlayerContentFragment(fragment: AbstractPlayerContentFragment<*>) {
        playerContentFragment = fragment
    }

    fun isPlayerContentShown(): Boolean = playerContentFragment?.isVisible == true

    private var overlayShown = false

    fun isOverlayShown(): Boolean = overlayShown

    fun setOverlayShown(shown: Boolean) {
        overlayShown = shown
    }

    /** Shows the extra-content grid over the player; keys go to it meanwhile. */
    fun showPlayerContent(interceptor: HotKeyInterceptor) {
        if (playerContentFragment == null) attachPlayerContentFragment()
        playerContentFragment?.let { childFragmentManager.beginTransaction().show(it).commit() }
        hideControlGlue()
    }

    fun closePlayerContent() {
        playerContentFragment?.let { childFragmentManager.beginTransaction().hide(it).commit() }
    }

    fun isControlGlueVisible(): Boolean = _binding?.controlGlue?.visibility == View.VISIBLE

    fun setControlGlueVisible(visible: Boolean) {
        _binding?.controlGlue?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun hideControlGlue() {
        if (controlGlue?.isControlsShown() == true) controlGlue?.toggleControls()
        setControlGlueVisible(false)
        controlGlueTimerManager.stopTimer()
    }

    fun showControls() {
        setControlGlueVisible(true)
        if (controlGlue?.isControlsShown() == false) controlGlue?.toggleControls()
    }

    fun hideControls() = hideControlGlue()

    /** Restarts the controls' hide timer with the delay last used. */
    fun resetAutoHide() = controlGlueTimerManager.restartTimer()

    open fun getHideDelay(mode: ControlMode): Long = ControlGlueTimerManager.DEFAULT_HIDE_DELAY

    fun addOnBackPressedCallback(callback: OnBackPressedCallback) {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
    }

    /** Results of screens opened over the player arrive as fragment actions. */
    fun onFragmentResult(action: String, data: Bundle) = onFragmentAction(action, data)

    private var progressView: View? = null

    fun showProgress(show: Boolean) {
        progressView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent): Boolean =
        keyEvent.action == KeyEvent.ACTION_DOWN && hotKeyInterceptor.onKeyEvent(keyEvent)
}
