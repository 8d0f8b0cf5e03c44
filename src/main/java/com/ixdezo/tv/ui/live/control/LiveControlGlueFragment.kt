/*
 * Drives the live-TV control overlay. It inflates a button row and a channel info panel and fills
 * them from a LiveControlStateHandler built in onCreate. It keeps the Live button and the live
 * indicator in step with pause, start-over and seek events. Program and channel data arrive
 * through setupProgram and setupChannel, which pass them to the handler and then refresh the
 * buttons and texts. Position and duration come from the handler when it exists, with the base
 * values as a fallback. A pause or a start-over click opens a short window of updates that use the
 * raw visibility before the record rule applies again.
 */
package com.ixdezo.tv.ui.live.control

import databinding.ViewControlGlueButtonsBinding
import databinding.ViewControlGlueLiveInfoBinding

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.google.firebase.crashlytics.FirebaseCrashlytics

import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.R
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.base.player.control_glue.ControlGlueViewModel
import com.ixdezo.tv.ui.live.fragment.LivePlaybackFragment
import com.ixdezo.tv.util.extension.safeWith

import javax.inject.Inject

import kotlin.properties.Delegates

import config.timezone.TimeZoneProvider
import app.freeaccess.FeatureToggleManager
import resources.ResourceProvider
import player.controls.PlaybackControlsHolder
import controlglue.ControlGlueState
import controlglue.PlaybackButton
import app.player.control.FocusedElement
import controls.ControlEvent
import live.control.LiveControlStateHandler
import channels.ChannelArrowPromptCallback
import logging.Logger
import errors.ErrorLogger
import extensions.setVisible as setVisibleOrGone

import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/**
 * Overrides hooks of BaseLiveControlGlueFragment and is built through the companion create().
 */
class LiveControlGlueFragment() : BaseLiveControlGlueFragment<ControlGlueViewModel>() {

    @Inject
    lateinit var timeZoneProvider: TimeZoneProvider
    @Inject
    lateinit var featureToggleManager: FeatureToggleManager
    /**
     * Receives the position and duration on every progress update and each new program. Its
     * catchup state feeds resolveRecordVisibility.
     */
    @Inject
    lateinit var playingProgramProgressTracker: LiveProgramState
    @Inject
    lateinit var crashInfoHelper: CrashInfoHelper
    /**
     * Supplies the liveUiControlsHelper used for the seek bar binding and for the record-enabled
     * check.
     */
    @Inject
    override lateinit var provideAbstractControlGlueInjection: PlaybackControlsHolder
    @Inject
    lateinit var resourceProvider: ResourceProvider

    /**
     * The JvmName rename keeps this property's getter from clashing on the JVM with the overridden
     * getViewModel() function.
     */
    @get:JvmName("controlGlueViewModel") private val viewModel: ControlGlueViewModel by viewModels()
    override fun getViewModel() = viewModel

    /**
     * Stays null until createInfoView runs. Readers use safe calls, so they do nothing before
     * then.
     */
    private var layoutBinding: ViewControlGlueLiveInfoBinding? = null
    /**
     * Reading this before createButtonsView assigns it throws IllegalStateException, so
     * initButtons and focusElement depend on that order.
     */
    private var buttonsBinding: ViewControlGlueButtonsBinding by Delegates.notNull()

    /**
     * Assigned in onCreate. Every use is null-safe, so earlier calls fall back to base behaviour
     * or do nothing.
     */
    private var controlGlue: LiveControlStateHandler? = null
    private var channelArrowPromptCallback: ChannelArrowPromptCallback? = null
    private var controlCallback: LiveControlStateHandler.ProgramInvalidateCallback? = null

    /**
     * Holds the last activation value given to the Live button. Only updateBackToLiveButton and
     * updateBackToLiveState write it.
     */
    var recordVisible: Boolean = false
        private set

    /**
     * Returned unchanged by controlGlueState(). No code here reassigns it.
     */
    private var controlState = ControlGlueState(isVisible = true, isOpen = false)

    /**
     * Marks the pause window. It is set by updateBackToLiveControls and cleared after the third
     * pass through the pause branch.
     */
    private var fromPauseClick: Boolean? = false
    /**
     * Set only through setAfterStartOverClick and cleared after two passes through the start-over
     * branch.
     */
    private var afterStartOverClick: Boolean? = false
    private var startOverClickCount: Int = 0
    private var pauseClickCount: Int = 0
    /**
     * Gates the right-key handling in onSeekKey. A right press at position 0 clears it, and any
     * left press sets it again.
     */
    private var liveSeekEnabled: Boolean = true
    /**
     * Mirrors the inverse of the last showBackToLiveIndicator argument, and starts as true.
     */
    private var backToLiveIndicatorHidden: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The handler is built before any view exists, so a controlCallback set after this point
        // never reaches it.
        setupStateHandler()
    }

    override fun createButtonsView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, and the root is handed back to the caller.
        val binding = ViewControlGlueButtonsBinding.inflate(inflater, container, false)
        buttonsBinding = binding
        return binding.root
    }

    override fun createInfoView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = ViewControlGlueLiveInfoBinding.inflate(inflater, container, false)
        layoutBinding = binding
        return binding.root
    }

    override fun initButtons() {
        // Registers the control buttons against views from buttonsBinding, so createButtonsView
        // must have run first.
        buttonsBinding.safeWith {
            createControlButtons(this@LiveControlGlueFragment, this)
        }
    }

    override fun initViews() {
        // The seek bar gets the live controls helper before the base view setup runs.
        bindSeekBarHelper()
        super.initViews()
    }

    override fun onPlaybackStopped() {
        super.onPlaybackStopped()
        // The handler learns of the stop only after the base class has handled it.
        controlGlue?.onPlaybackStopped()
    }

    /**
     * Returns null when the parent is not a LivePlaybackFragment. requireParentFragment throws
     * when there is no parent at all.
     */
    override fun provideHotKeyInterceptor(): HotKeyInterceptor? =
        (requireParentFragment() as? LivePlaybackFragment)?.getHotKeyInterceptor()

    /**
     * The handler combines the player time with the base position. With no handler, or when the
     * handler throws, the base position is returned instead.
     */
    override fun playbackPosition(): Long {
        return try {
            controlGlue?.resolvePlaybackPosition(playerTime(), super.playbackPosition()) ?: super.playbackPosition()
        } catch (e: Throwable) {
            super.playbackPosition()
        }
    }

    /**
     * Uses the current program's duration whenever a handler exists.
     */
    override fun playbackDuration(): Long = controlGlue?.programDuration() ?: super.playbackDuration()

    override fun onPauseClicked() {
        super.onPauseClicked()
        // glue.onPause() reports whether back-to-live is available. Passing fromPause = true opens
        // the pause window.
        controlGlue?.let { glue ->
            updateBackToLiveControls(isLiveAvailable = glue.onPause(), fromPause = true)
        }
    }

    override fun onPlayClicked() {
        super.onPlayClicked()
        controlGlue?.onPlay()
    }

    override fun controlGlueState(): ControlGlueState = controlState

    override fun onProgressUpdated() {
        // The tracker gets the handler-resolved position and duration before the base progress
        // handling runs.
        playingProgramProgressTracker.updateProgress(playbackPosition(), playbackDuration())
        super.onProgressUpdated()
    }

    /**
     * Does nothing until the handler exists. The handler receives the program first, so the
     * availability checks below reflect the new program.
     */
    fun setupProgram(program: ProgramUiModel) {
        controlGlue?.let { glue ->
            glue.updateProgram(program)
            playingProgramProgressTracker.updateProgram(program)

            // fromPause = false does not reopen the pause window, but it still counts toward a
            // window that is already open.
            updateBackToLiveControls(
                isLiveAvailable = glue.isBackToLiveAvailable(false),
                fromPause = false
            )
            updateEpgButton(glue.isEpgAvailable())
            // Start over is disabled when the availability check throws.
            setStartOverEnabled(
                try {
                    glue.isStartOverAvailable()
                } catch (e: Throwable) {
                    false
                }
            )
            // Channel texts refresh last, so the current and next titles come from the program
            // just set.
            refreshChannelInfo()
        }
    }

    /**
     * A true result from updateChannel means the info panel must be refreshed, and a null handler
     * counts as false. A null isFavorite or isPurchased counts as false. Any exception is recorded
     * to Crashlytics and logged, and the remaining steps are skipped.
     */
    fun setupChannel(liveChannel: LiveChannel, shouldSetEpgButton: Boolean) {
        try {
            val needsEpgFetch = controlGlue?.updateChannel(liveChannel) == true
            setupChannelButtons(
                isFavouriteChannel = !shouldSetEpgButton && liveChannel.isFavorite == true,
                isAvailableForUser = liveChannel.isPurchased == true
            )

            if (needsEpgFetch) {
                refreshChannelInfo()
            }
            controlGlue?.let { updateEpgButton(it.isEpgAvailable()) }
            // The channel uuid reaches the view model even when the info panel was not refreshed.
            selectChannel(liveChannel.uuid)
        } catch (e: Throwable) {
            FirebaseCrashlytics.getInstance().recordException(e)
            ErrorLogger.error("LiveControlGlueFragment setupChannel(),  $e")
        }
    }

    /**
     * The when takes the first true branch: needDefaultLogic, then the pause window, then the
     * start-over window. Only the else branch applies resolveRecordVisibility.
     */
    private fun updateBackToLiveButton(
        isBackToLiveVisible: Boolean,
        fromPause: Boolean,
        needDefaultLogic: Boolean = false,
        drawableId: Int
    ) {
        // After a pause or start-over click the default logic is kept for a few updates
        val isRECORD_VISIBLE = when {
            needDefaultLogic -> {
                Logger.withTag("DECREASE_TAG").debug("updateBackToLiveButton needDefaultLogic ")
                defaultShowLiveTipsOnControlPanel(isBackToLiveVisible)
                isBackToLiveVisible
            }
            // Example: a pause resets the count to 0 and sets the flag. That same call raises the
            // count to 1, and the next two updates reach 2 and 3. At 3 both reset, so the fourth
            // update reaches the else branch.
            fromPauseClick == true -> {
                Logger.withTag("DECREASE_TAG").debug("updateBackToLiveButton isFromPauseClick fromPauseCounter = $pauseClickCount")
                pauseClickCount++
                if (pauseClickCount == 3) {
                    pauseClickCount = 0
                    fromPauseClick = false
                }
                defaultShowLiveTipsOnControlPanel(isBackToLiveVisible)
                isBackToLiveVisible
            }
            // Because the pause branch is checked first, this counter does not advance while a
            // pause window is open.
            afterStartOverClick == true -> {
                Logger.withTag("DECREASE_TAG").debug("updateBackToLiveButton isAfterStartOverClick ")
                startOverClickCount++
                if (startOverClickCount == 2) {
                    startOverClickCount = 0
                    afterStartOverClick = false
                }
                defaultShowLiveTipsOnControlPanel(isBackToLiveVisible)
                isBackToLiveVisible
            }
            else -> {
                Logger.withTag("DECREASE_TAG").debug("updateBackToLiveButton else ")
                val resolvedVisibility = resolveRecordVisibility(isBackToLiveVisible)
                defaultShowLiveTipsOnControlPanel(resolvedVisibility)
                resolvedVisibility
            }
        }

        Logger.withTag("DECREASE_TAG").debug("updateBackToLiveButton updatedWithConfigIsBackToLiveVisible isRECORD_VISIBLE = $isRECORD_VISIBLE")

        recordVisible = isRECORD_VISIBLE

        // The Live button is found by type. updateButton receives null if no such button is
        // registered.
        val liveButton = controlButtons().firstOrNull { it is PlaybackButton.Live }

        updateButton(playbackButton = liveButton, activate = recordVisible, source = ControlEvent.ButtonEvent.Visible(recordVisible), drawableId = drawableId)

    }

    private fun updateBackToLiveControls(isLiveAvailable: Boolean, fromPause: Boolean) {
        Logger.withTag("DECREASE_TAG").debug("after setupProgram updateBackToLiveControls isButtonEnabled = ${isLiveAvailable}fromPause = $fromPause")
        // A pause restarts the counter even when a pause window is already open.
        if (fromPause) {
            pauseClickCount = 0
            fromPauseClick = true
        }

        // The drawable follows the raw availability, even when the else branch then resolves the
        // activation to false.
        updateBackToLiveButton(isLiveAvailable, fromPause,
            drawableId = if (isLiveAvailable) R.drawable.ic_button_back_to_live_with_record else R.drawable.ic_back_to_live
        )
    }

    private fun defaultShowLiveTipsOnControlPanel(showRecord: Boolean) {
        Logger.withTag("DECREASE_TAG").debug("defaultShowLiveTipsOnControlPanel show Record = $showRecord")
        // While time-shifted, the back-to-live indicator shows whatever showRecord says.
        if (controlGlue?.isTimeShifted() == true) {
            showBackToLiveIndicator(true)
            return
        }

        showBackToLiveIndicator(showRecord)
    }

    private fun createControlButtons(
        context: LiveControlGlueFragment,
        binding: ViewControlGlueButtonsBinding
    ) {

        // Buttons are added in this order. Favourites starts as not favourite.
        context.controlButtons().addAll(
            listOf(
                PlaybackButton.Live(
                    getString(R.string.feature_tv_live), binding.liveBtn
                ),
                PlaybackButton.StartOver(
                    getString(R.string.feature_tv_start_over), binding.startOverBtn
                ),
                PlaybackButton.Epg(
                    getString(R.string.feature_tv_epg), binding.epgBtn
                ),
                PlaybackButton.Favourites(
                    getString(R.string.feature_tv_favourite), binding.favouritesBtn, isFavourite = false
                ),
                PlaybackButton.Settings(
                    getString(R.string.feature_tv_settings), binding.settingsBtn
                )
            )
        )
    }

    private fun setupStateHandler() {
        // Live position changes go to the view model. The invalidate callback is attached only if
        // it was set before this point. The time-shift toggle is read each time the lambda runs.
        controlGlue = LiveControlStateHandler(crashInfoHelper, timeZoneProvider).apply {
            setProgramLivePositionCallback(createPlaybackListener())
            controlCallback?.let { setProgramInvalidateCallback(it) }
            setLiveStateCheck { featureToggleManager.isTimeShiftEnabled() }
        }
    }

    fun isBackToLiveIndicatorHidden() = backToLiveIndicatorHidden

    /**
     * Only clears these fields. An invalidate callback already passed to the handler stays
     * attached.
     */
    fun clearCallbacks() {
        controlCallback = null
        channelArrowPromptCallback = null
    }

    private fun createPlaybackListener(): LiveControlStateHandler.ProgramLivePositionCallback {
        return object : LiveControlStateHandler.ProgramLivePositionCallback {
            override fun onLivePositionChanged(value: Long) {
                viewModel.onLivePositionChanged(value)
            }
        }
    }

    private fun loadChannelLogo(logoUrl: String) {
        layoutBinding?.ivChannelLogo?.let {
            // Skipped when the info view has not been created.
            Glide.with(requireContext()).load(logoUrl).d().k(R.drawable.icon_channel_mock)
                .into(it)
        }
    }

    private fun refreshChannelInfo() {
        controlGlue?.let { glue ->
            layoutBinding.safeWith {
                this@LiveControlGlueFragment.bindChannelInfo(glue, this)
            }
        }
    }

    /**
     * The channel name and next title need a context, and requireContext throws if the fragment is
     * detached.
     */
    private fun bindChannelInfo(glue: LiveControlStateHandler, binding: ViewControlGlueLiveInfoBinding) {
        binding.apply {
            tvChannelNumber.text = glue.channelNumber().toString()
            loadChannelLogo(glue.channelLogoUrl())
            tvChannelName.text = glue.channelName(requireContext())
            tvShowNow.text = glue.currentProgramTitle()
            tvShowNext.text = glue.nextProgramTitle(requireContext())
        }
    }

    /**
     * Example: with catchup state IN_LIVE and record disabled, the result is false even when
     * isVisible is true. In every other case isVisible passes through.
     */
    private fun resolveRecordVisibility(isVisible: Boolean): Boolean {
        val isInLive = playingProgramProgressTracker.getCatchupState() == CatchupState.IN_LIVE
        val isRecordEnabled = provideAbstractControlGlueInjection.liveUiControlsHelper().isRecordEnabled()
        return if (isInLive && !isRecordEnabled) false else isVisible
    }

    private fun updateEpgButton(activate: Boolean) {
        val epgButton = controlButtons().firstOrNull { it is PlaybackButton.Epg }
        // The EPG button gets a Toggled event that carries the same flag.
        updateButton(playbackButton = epgButton, activate = activate, source = ControlEvent.ButtonEvent.Toggled(activate))
    }

    private fun selectChannel(uuid: String) = viewModel.setChannelUuid(uuid)

    private fun bindSeekBarHelper() {
        // Does nothing when there is no progress binding or seek bar.
        progressBinding()?.seekBar?.setLiveUIControlsHelperContract(provideAbstractControlGlueInjection.liveUiControlsHelper())
    }

    private fun showBackToLiveIndicator(isVisible: Boolean) {
        Logger.withTag("DECREASE_TAG").debug("false - liveindicator showBackToLiveIndicator isVisible = $isVisible")

        // The in-live indicator and the back-to-live view are always shown opposite each other.
        backToLiveIndicatorHidden = isVisible.not()

        layoutBinding.safeWith {
            inLiveIndicator.setVisibleOrGone(isVisible.not())
            backToLiveView.setVisibleOrGone(isVisible)
        }
    }

    /**
     * No adapter means no action, and position -1 is ignored. A right press acts only at position
     * 0 and then stays inert until a left press. A left press always recalculates against the
     * current wall clock.
     */
    override fun onSeekKey(keyCode: Int) {
        val currentPosition = playerAdapter()?.currentPosition
        val timer2Position = currentPosition ?: return
        if (timer2Position.toInt() == -1) return

        when {
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && liveSeekEnabled -> {
                if (timer2Position == 0L) {
                    liveSeekEnabled = false
                    updateControlAfterProgressSeek(
                        currentTime = System.currentTimeMillis(),
                        playerPosition = timer2Position
                    )
                }
            }
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                liveSeekEnabled = true
                updateControlAfterProgressSeek(
                    currentTime = System.currentTimeMillis(),
                    playerPosition = timer2Position
                )
            }
        }
    }

    fun updateControlAfterProgressSeek(currentTime: Long, playerPosition: Long) {
        // Within one second either way counts as being on the live edge
        val isLiveOnAir = currentTime <= 1000L + playerPosition && playerPosition - 1000L <= currentTime
        if (isLiveOnAir) {
            Logger.withTag("DECREASE_TAG").debug("updateControlAfterProgressSeek when show LIVE button")
            updateBackToLiveState(false, R.drawable.ic_back_to_live)
            defaultShowLiveTipsOnControlPanel(false)
        } else {
            Logger.withTag("DECREASE_TAG").debug("updateControlAfterProgressSeek when show RECORD button playerPosition = $playerPosition")
            // Example: 60000 turns record on, 30000 turns it off, and -1 turns it on. 0 is always
            // off.
            val isRecordEnabled = playerPosition != 0L && (playerPosition == -1L || playerPosition >= 48000L)
            updateBackToLiveState(isRecordEnabled, if (isRecordEnabled) R.drawable.ic_live_with_record else R.drawable.ic_back_to_live)
            defaultShowLiveTipsOnControlPanel(isRecordEnabled)
        }
    }

    /**
     * Bypasses the pause and start-over windows and resolveRecordVisibility, and sets
     * recordVisible directly.
     */
    fun updateBackToLiveState(isVisible: Boolean, drawableId: Int) {
        recordVisible = isVisible
        val liveButton = controlButtons().firstOrNull { it is PlaybackButton.Live }

        updateButton(playbackButton = liveButton, activate = recordVisible, source = ControlEvent.ButtonEvent.Visible(recordVisible), drawableId = drawableId)

    }

    fun setChannelArrowPromptCallback(channelArrowPromptCallback: ChannelArrowPromptCallback) {
        this.channelArrowPromptCallback = channelArrowPromptCallback
    }

    fun setAfterStartOverClick(afterStartOverClick: Boolean) {
        this.afterStartOverClick = afterStartOverClick
    }

    /**
     * Must be called before onCreate to reach the handler.
     */
    fun setControlCallback(callback: LiveControlStateHandler.ProgramInvalidateCallback) {
        controlCallback = callback
    }

    override fun focusElement(controlGlueFocusedElement: FocusedElement) {
        // Any element other than Live or Settings leaves focus unchanged.
        when (controlGlueFocusedElement) {
            FocusedElement.Live -> buttonsBinding.epgBtn.requestFocus()
            FocusedElement.Settings -> {
                progressBinding()?.seekBar?.requestFocus()
            }
            else -> Unit
        }
    }

    override fun setSeeking(activate: Boolean) {
        super.setSeeking(activate)
        // Channel info is hidden while seeking and shown again when seeking ends.
        layoutBinding?.channelInfoContainer?.let {
            it.setVisibleOrGone(!activate)
        }
    }

    override fun defaultFocusedElement(): FocusedElement = FocusedElement.Live

    companion object {
        /**
         * Takes no arguments, so no state is passed in at creation.
         */
        fun create(): LiveControlGlueFragment = LiveControlGlueFragment()
    }
}
