package com.ixdezo.tv.base.player.control_glue

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.widget.N_2
import app.player.control.FocusedElement
import app.player.seek.SeekView
import buttons.ButtonClickListener
import com.ixdezo.tv.R
import com.ixdezo.tv.util.extension.formatDuration
import com.ixdezo.tv.util.extension.setButtonAction
import controlglue.ControlGlueState
import controlglue.PlaybackButton
import controls.ControlEvent
import com.ixdezo.tv.base.player.adapter.PlayerAdapter
import com.ixdezo.tv.leanback.widget.AppSeekBar
import glue.ControlGlueCallback
import player.controls.PlaybackControlsHolder
import tv.oneplusone.core.ui.tv.domain.interceptors.HotKeyInterceptor

/**
 * Base of the playback control overlays: hosts a content view (title, info) under a controls view
 * (buttons, seek bar), shows and hides the controls, drives the player adapter it is given and
 * routes keys. Subclasses supply the two views, the glue config and the view model.
 */
abstract class AbstractControlGlueFragment<VM : ControlGlueViewModel> : Fragment() {

    abstract var provideAbstractControlGlueInjection: PlaybackControlsHolder

    abstract fun getViewModel(): VM

    /** The subclass's layout options (its own config type). */
    open fun getGlueConfig(): Any = Unit

    /** The controls (buttons) view; the live glue names it createButtonsView. */
    open fun onCreateControlsView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createButtonsView(inflater, container, savedInstanceState)

    /** The content (info) view; the live glue names it createInfoView. */
    open fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createInfoView(inflater, container, savedInstanceState)

    open fun createButtonsView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    open fun createInfoView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    /** Called once both views are in place: the buttons are made, then the views set up. */
    open fun setupControlGlue() {
        initButtons()
        initViews()
    }

    open fun initButtons() {}

    /**
     * Each control button reports its click (by view id) to the host's listener; left and right move among the
     * shown buttons, and the keys a focused button does not take itself (all but centre and enter, and left or
     * right at the row's ends) go to the screen's hot keys.
     */
    open fun initViews() {
        controlElements.forEach {
            it.button.setButtonAction(it, buttonClickListener)
            it.button.setOnKeyListener { button, keyCode, event ->
                keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER &&
                    (focusNextButton(button, keyCode, event) || getHotKeyInterceptor()?.onKeyEvent(event) == true)
            }
        }
    }

    /** Left or right: the focus moves to the next shown (and enabled) button that way, if there is one. */
    private fun focusNextButton(button: View, keyCode: Int, event: KeyEvent): Boolean {
        val step = when (keyCode) { KeyEvent.KEYCODE_DPAD_LEFT -> -1; KeyEvent.KEYCODE_DPAD_RIGHT -> 1; else -> return false }
        val shown = controlElements.map { it.button }.filter { it === button || it.isShown && it.isEnabled }
        val next = shown.getOrNull(shown.indexOf(button) + step) ?: return false
        if (event.action == KeyEvent.ACTION_DOWN) next.requestFocus()
        return true
    }

    /** Keys the glue did not take itself. */
    open fun onPlayerKeyCode(keyCode: Int) {}

    open fun getHotKeyInterceptor(): HotKeyInterceptor? = provideHotKeyInterceptor()

    open fun provideHotKeyInterceptor(): HotKeyInterceptor? = null

    open fun getDefaultFocusedElement(): FocusedElement = defaultFocusedElement()

    open fun defaultFocusedElement(): FocusedElement = FocusedElement.Glue

    open fun onControlGlueFocusChanged(focusedElement: FocusedElement) = focusElement(focusedElement)

    open fun focusElement(controlGlueFocusedElement: FocusedElement) {}

    /** Whether the glue stands (visible) and its controls are open. */
    open fun controlGlueState() = ControlGlueState(isVisible = view?.visibility == View.VISIBLE, isOpen = isControlsShown())

    open fun playerTime(): Long = getCurrentPosition()

    open fun playbackPosition(): Long = getCurrentPosition()

    open fun playbackDuration(): Long = playerAdapter?.duration ?: 0L

    open fun onProgressUpdated() {}

    open fun onPlaybackStopped() {}

    open fun onPauseClicked() { playerAdapter?.pause() }

    open fun onPlayClicked() { playerAdapter?.play() }

    /** Left or right on the glue, before the seek steps. */
    open fun onSeekKey(keyCode: Int) {}

    open fun setSeeking(activate: Boolean) {}

    fun playerAdapter(): PlayerAdapter? = playerAdapter

    fun controlButtons(): MutableList<PlaybackButton> = controlElements

    fun progressBinding(): SeekBarBinding? = seekBarBinding

    /** Shows/hides ([ControlEvent.ButtonEvent.Visible]) or enables ([ControlEvent.ButtonEvent.Toggled]) a button, with its icon. */
    fun updateButton(playbackButton: PlaybackButton?, activate: Boolean, source: ControlEvent.ButtonEvent, drawableId: Int = 0) {
        val button = playbackButton?.button ?: return
        playbackButton.isActive = activate
        when (source) {
            is ControlEvent.ButtonEvent.Visible -> button.visibility = if (source.visible) View.VISIBLE else View.GONE
            is ControlEvent.ButtonEvent.Toggled -> button.isEnabled = source.active
        }
        if (drawableId != 0) button.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
    }

    fun setStartOverEnabled(enabled: Boolean) =
        updateButton(controlElements.firstOrNull { it is PlaybackButton.StartOver }, enabled, ControlEvent.ButtonEvent.Toggled(enabled))

    /** The favourite button shows the channel's state (and says what a press does); live and start over need the channel bought. */
    fun setupChannelButtons(isFavouriteChannel: Boolean, isAvailableForUser: Boolean) {
        controlElements.filterIsInstance<PlaybackButton.Favourites>().forEach {
            it.isFavourite = isFavouriteChannel; it.button.isSelected = isFavouriteChannel
            it.button.setText(if (isFavouriteChannel) R.string.remove_from_favorites else R.string.add_to_favorite)
        }
        controlElements.filter { it is PlaybackButton.Live || it is PlaybackButton.StartOver }
            .forEach { updateButton(it, isAvailableForUser, ControlEvent.ButtonEvent.Toggled(isAvailableForUser)) }
    }

    var playerAdapter: PlayerAdapter? = null
        private set
    private var controlsView: View? = null
    private var controlGlueEnabled = false
    private var seekEnabled = true
    private val controlElements = mutableListOf<PlaybackButton>()

    /** Where the glue reports clicks and requests; set by the hosting playback screen. */
    var callback: ControlGlueCallback? = null
        private set

    fun setCallback(controlGlueCallback: ControlGlueCallback) {
        callback = controlGlueCallback
    }

    /** Hears the glue's button clicks; set by the hosting playback screen. */
    var buttonClickListener: ButtonClickListener? = null
        private set

    fun setButtonClickListener(listener: ButtonClickListener?) {
        buttonClickListener = listener
    }

    fun setPlayerAdapter(adapter: PlayerAdapter) {
        playerAdapter = adapter
    }

    fun setControlGlueEnabled(enabled: Boolean) {
        controlGlueEnabled = enabled
    }

    fun setSeekEnabled(enabled: Boolean) {
        seekEnabled = enabled
    }

    fun getControlElements(): MutableList<PlaybackButton> = controlElements

    fun addControlElements(vararg elements: PlaybackButton) {
        controlElements.addAll(elements)
    }

    /** The seek bar shown with the controls. */
    class SeekBarBinding(val seekBar: AppSeekBar)

    private var seekBarBinding: SeekBarBinding? = null

    fun getSeekBarBinding(): SeekBarBinding? = seekBarBinding

    /** Whether the skip-intro button may be offered for the playing asset. */
    var isSkipIntroAvailable = false
        private set

    fun setSkipIntroAvailable(available: Boolean) {
        isSkipIntroAvailable = available
    }

    /** Shows or hides the controls (buttons and seek bar) at once. */
    fun setControlsVisible(visible: Boolean) {
        if (isControlsShown() != visible) toggleControls()
    }

    /** Shows or hides the whole glue. */
    fun setVisibleToUser(visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun getCurrentPosition(): Long = playerAdapter?.currentPosition ?: 0L

    fun getPosition(): Long = getCurrentPosition()

    fun seekTo(position: Long) {
        if (seekEnabled) playerAdapter?.seekTo(position)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        onCreateContentView(inflater, root, savedInstanceState)?.let { root.addView(it) }
        controlsView = onCreateControlsView(inflater, root, savedInstanceState)?.also {
            it.visibility = View.GONE
            root.addView(it)
        }
        seekBarBinding = SeekBarBinding(AppSeekBar(inflater.context).apply {
            visibility = View.GONE; isFocusable = true; max = Int.MAX_VALUE
            // The focused seek bar hands the glue its keys.
            setOnKeyListener { _, keyCode, event -> event.action == KeyEvent.ACTION_DOWN && this@AbstractControlGlueFragment.onKeyDown(keyCode, event) }
        })
        root.addView(seekBarBinding?.seekBar, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupControlGlue()
    }

    override fun onDestroyView() {
        controlsView = null
        seekBarBinding = null
        controlElements.clear()
        super.onDestroyView()
    }

    fun isControlsShown(): Boolean = controlsView?.visibility == View.VISIBLE

    /** Shows the controls when hidden (focusing the default element), hides them when shown. */
    fun toggleControls() {
        val show = !isControlsShown()
        if (!show) provideAbstractControlGlueInjection.seekBarManager.stopSeek(false).also { setSeeking(false) }
        controlsView?.visibility = if (show) View.VISIBLE else View.GONE
        seekBarBinding?.seekBar?.visibility = controlsView?.visibility ?: View.GONE
        onVisibilityChanged(show)
        if (show) { onControlGlueFocusChanged(getDefaultFocusedElement()); showPlayState() }
    }

    /** Restores focus to the default element of the shown controls (or, that one disabled, to the first button that takes it). */
    fun showLastLocation() {
        if (!isControlsShown()) return
        onControlGlueFocusChanged(getDefaultFocusedElement())
        if (view?.hasFocus() != true) controlElements.firstOrNull { it.button.isShown && it.button.requestFocus() }
    }

    open fun onVisibilityChanged(isVisible: Boolean) {
        if (isVisible) provideAbstractControlGlueInjection.controlGlueTimerManager.startTimer()
    }

    /** Back hides shown controls; it is not taken while they are hidden. */
    fun onBackKey(): Boolean {
        if (!isControlsShown()) return false
        toggleControls()
        return true
    }

    open fun onPlaybackStarted() {}

    /** Play/pause keys drive the adapter; anything else goes to the hot keys, then the subclass. */
    open fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!controlGlueEnabled) return false
        val adapter = playerAdapter
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> adapter?.let { if (it.isPlaying) onPauseClicked() else onPlayClicked() }
            KeyEvent.KEYCODE_MEDIA_PLAY -> onPlayClicked()
            KeyEvent.KEYCODE_MEDIA_PAUSE -> onPauseClicked()
            KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_RIGHT -> return seekBy(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT).also { onSeekKey(keyCode); showPlayState() }
            else -> {
                if (getHotKeyInterceptor()?.onKeyEvent(event) == true) return true
                onPlayerKeyCode(keyCode)
                return false
            }
        }
        if (adapter?.isPlaying == true) onPlaybackStarted()
        showPlayState()
        return true
    }

    /** The controls' state line (where their layout has one): playing or paused, the position and the length. */
    fun showPlayState() {
        val adapter = playerAdapter ?: return
        controlsView?.findViewById<TextView>(R.id.vod_controls_state)?.text = getString(
            if (adapter.isPlaying) R.string.vod_controls_playing else R.string.vod_controls_paused,
            adapter.currentPosition.formatDuration(), length(adapter).formatDuration())
    }

    /** The asset's length from the played data while the player has none. */
    private fun length(adapter: PlayerAdapter): Long =
        adapter.duration.takeIf { it > 0 } ?: provideAbstractControlGlueInjection.vodPlayerInfoHolder.playbackDataFlow.value?.duration?.times(1000L) ?: 0L

    /** The seek controller's row: seeking is allowed while the glue allows it, each step seeks the player. */
    private val seekRow = object : N_2() {
        override fun a() = seekEnabled
        override fun c(position: Long) { playerAdapter?.seekTo(position) }
    }

    /** The seek controller's view: the seek bar's progress (scaled to Int.MAX_VALUE); the glue shows no time texts. */
    private val seekView = object : SeekView {
        override fun setSeekProgress(progress: Int) { seekBarBinding?.seekBar?.progress = progress }
        override fun setBufferProgress(progress: Int) { seekBarBinding?.seekBar?.secondaryProgress = progress }
        override fun setLiveEdgeProgress(progress: Int) {}
        override fun setPositionText(text: String) {}
        override fun setDurationText(text: String) {}
        override fun setPlaying(playing: Boolean) {}
        override fun setSeekMode(seeking: Boolean) {}
        override fun setLiveButtons(beyondTolerance: Boolean, full: Boolean) {}
    }

    /** Left and right step the playing position back and forth through the seek controller. */
    private fun seekBy(forward: Boolean): Boolean {
        val adapter = playerAdapter ?: return false
        val seek = provideAbstractControlGlueInjection.seekBarManager
        seek.setPlaybackRow(seekRow)
        seek.setSeekView(seekView)
        seek.setDuration(length(adapter))
        seek.setPosition(adapter.currentPosition)
        setSeeking(true)
        return if (forward) seek.handleSeekToLive(true, requireContext()) else seek.seekBackward()
    }
}
