/*
 * Drives the live-TV transport controls on top of Leanback's PlaybackTransportControlGlue.
 * Program, position, title and back-to-live decisions are delegated to a ControlGlueStateHandler,
 * and the results are shown in a row of action buttons and a LivePlaybackRowPresenter. Callers
 * push state in through bindChannel and onPlayerStateChanged, which look up the buttons in the
 * action adapter by class and replace them in place. The action adapter is created in
 * setControlsRow and the row presenter in onCreateRowPresenter, so action updates are skipped
 * while adapter is null. The position, title and subtitle getters are overridden, so the
 * superclass and the host read values derived by the handler.
 */
package com.ixdezo.tv.ui.live.control

import actions.LiveAction
import adapterutils.indexOfAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.leanback.widget.Presenter as b1_2
import androidx.leanback.widget.ArrayObjectAdapter as c_2
import androidx.leanback.widget.w0_2
import androidx.leanback.widget.x0_2
import androidx.leanback.media.PlaybackBaseControlGlue
import androidx.leanback.media.PlaybackTransportControlGlue
import androidx.leanback.media.PlayerAdapter
import backtolive.BackToLiveListener
import channels.Channel
import com.ixdezo.tv.R
import com.ixdezo.tv.base.crashhelper.CrashInfoHelper
import com.ixdezo.tv.base.player.PlayerAction
import com.ixdezo.tv.ui.live.channel.ChannelHost
import com.ixdezo.tv.ui.live.control.state.ControlGlueStateHandler
import com.ixdezo.tv.ui.live.playbacksettings.PlaybackSettingsListener
import com.ixdezo.tv.ui.settings.freature_toggle.FeatureToggle
import controls.ControlsRowPresenter
import focus.FocusedElement
import com.bumptech.glide.Glide as ImageLoader
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import keyhandling.SideKeyHandler
import playerstate.PlayerState
import resources.ResourceProvider
import kotlin.properties.Delegates

/**
 * Also implements ChannelHost, forwarding openChannelList to the injected host, and
 * PlaybackSettingsListener, which drives the enabled state of the Settings button.
 */
class LivePlaybackControlGlue(
    context: Context,
    private val resourceProvider: ResourceProvider,
    playerAdapter: PlayerAdapter,
    private val channelHost: ChannelHost,
    private val featureToggle: FeatureToggle,
    private val liveControlHost: LiveControlHost,
    crashInfoHelper: CrashInfoHelper

) : PlaybackTransportControlGlue<PlayerAdapter>(context, playerAdapter), PlaybackSettingsListener, ChannelHost {
    /**
     * Created and owned by this glue; onDetachedFromHost releases it after the superclass
     * detaches.
     */
    private val stateHandler = ControlGlueStateHandler(crashInfoHelper)
    /**
     * Assigned only in onCreateRowPresenter(). Delegates.notNull throws IllegalStateException on
     * earlier reads, so the live-position callback, setControlsFrozen and the focus helpers require
     * onCreateRowPresenter() to have run.
     */
    internal var rowPresenter: LivePlaybackRowPresenter by Delegates.notNull()

    /**
     * Action adapter of the controls row. It stays null until setControlsRow runs, and each later
     * button update checks it before touching it.
     */
    var adapter: c_2? = null
        private set
    private var listener: BackToLiveListener? = null
    /**
     * Last back-to-live value handled; setBackToLive compares against it so the listener is
     * notified only when the value changes.
     */
    var isBackToLive = false
        private set
    private var sideKeyHandler: SideKeyHandler? = null
    /**
     * Holds the frozen flag last set through setControlsFrozen and starts as true from init.
     */
    private var isFrozen = false

    /**
     * The anonymous-access check is passed as a lambda, so the feature toggle is read each time
     * the handler asks rather than once at construction.
     */
    init {
        stateHandler.setProgramLivePositionCallback(object : ControlGlueStateHandler.ProgramLivePositionCallback {
            override fun onLivePositionChanged(programLivePosition: Long) {
                rowPresenter.updateLivePosition(programLivePosition)
            }
        })
        stateHandler.setAnonymousAccessCheck {
            featureToggle.isAnonymousAccessEnabled()
        }
        isFrozen = true
        setSeekEnabled(isFrozen)
    }

    /**
     * The side key handler sees each event first, and the superclass runs only when that handler
     * is absent or returns false. Example: if the handler consumes a key, super.onKey never sees
     * it.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        var allowed = false
        sideKeyHandler?.let {
            allowed = it.handleKeyEvent(event)
        }
        return allowed || super.onKey(v, keyCode, event)
    }

    override fun onUpdateDuration() {
        // The host gets currentPosition, which is overridden below, so it sees the handler-adjusted
        // position.
        liveControlHost.onProgressChanged(currentPosition, duration)
        super.onUpdateDuration()
    }

    /**
     * Creates the initial buttons in the order BackToLive, Favorite, Replay, SeekBack, Settings,
     * all disabled until state arrives. Later updates find buttons by class and replace them at
     * their slot, so this order fixes where each one stays. The adapter is kept for those updates.
     */
    override fun onCreatePrimaryActions(controlsRowAdapter: c_2) {
        var action: PlayerAction = LiveAction.BackToLive(resourceProvider)
        action.setEnabled(false)
        controlsRowAdapter.s(action)

        action = LiveAction.Favorite(resourceProvider)
        action.setEnabled(false)
        controlsRowAdapter.s(action)

        action = LiveAction.Replay(resourceProvider)
        action.setEnabled(false)
        controlsRowAdapter.s(action)

        action = LiveAction.SeekBack(resourceProvider)
        action.setEnabled(false)
        controlsRowAdapter.s(action)

        action = PlayerAction.Settings(resourceProvider)
        action.setEnabled(false)
        controlsRowAdapter.s(action)

        adapter = controlsRowAdapter
    }

    /**
     * The description presenter pins its view to the start edge and, on each bind, fills the
     * title, subtitle and description from the glue and the handler. The live label reaches
     * rowPresenter only when the handler returns a non-null one.
     */
    override fun onCreateRowPresenter(): x0_2 {
        val playbackControlsRowPresenter = object : androidx.leanback.widget.a_2() {
            override fun f(holder: b1_2.ViewHolder, item: Any?, payloads: MutableList<Any>?) {
                super.f(holder, item, payloads)
                val params = holder.view?.layoutParams as FrameLayout.LayoutParams
                params.gravity = Gravity.START
            }

            override fun m(holder: androidx.leanback.widget.a_2.a_3, item: Any) {
                item as PlaybackBaseControlGlue<*>
                holder.g().text = item.title
                holder.f().text = item.subtitle
                holder.d().text = stateHandler.getDescription(this@LivePlaybackControlGlue.context)

                val programUpdate = stateHandler.getLiveLabel() ?: return
                rowPresenter.setLiveLabel(programUpdate)
            }
        }
        // The glue passes itself as both seek data provider and seek listener. The isFrozen lambda
        // reads isPlaying at each call, not the isFrozen field, so that query follows playback.
        rowPresenter = LivePlaybackRowPresenter(
            playbackSeekDataProvider = this,
            adProgressUpdateCallback = stateHandler.getAdProgressUpdateCallback(),
            onSeekListener = this,
            isFrozen = { isPlaying }
        ).apply {
            setFrozen(isFrozen = isInitiallyFrozen())
            setDescriptionPresenter(playbackControlsRowPresenter)
        }
        return rowPresenter
    }

    /**
     * Builds a new action adapter with ControlsRowPresenter and fills it through
     * onCreatePrimaryActions, which also stores it in adapter. The placeholder art is set until a
     * poster finishes loading.
     */
    override fun setControlsRow(row: w0_2) {
        super.setControlsRow(row)
        val adapter = c_2(ControlsRowPresenter())
        onCreatePrimaryActions(adapter)
        controlsRow.q(adapter)
        setArt(context.getDrawable(R.drawable.placeholder_asset_promo))
    }

    /**
     * Re-evaluates back-to-live on each prepared-state change, using the handler's
     * shouldShowBackToLive rather than its isBackToLive.
     */
    override fun onPreparedStateChanged() {
        super.onPreparedStateChanged()
        setBackToLive(stateHandler.shouldShowBackToLive())
    }

    override fun openChannelList() {
        channelHost.openChannelList()
    }

    /**
     * Builds a new Settings action with the given enabled flag and puts it at the slot of the
     * existing Settings button. It returns early when there is no adapter yet.
     */
    override fun onSettingsAvailabilityChanged(isAvailable: Boolean) {
        val action = PlayerAction.Settings(resourceProvider)
        val index = adapter?.let { indexOfAction(it, PlayerAction.Settings::class.java) } ?: return
        with(action) {
            setEnabled(isAvailable)
            adapter?.z(index, this)
        }
    }

    override fun onPlayCompleted() {
        super.onPlayCompleted()
        stateHandler.onPlayCompleted()
    }

    override fun onDetachedFromHost() {
        super.onDetachedFromHost()
        stateHandler.release()
    }

    override fun onUpdateProgress() {
        val currentProgramIFrameSource = stateHandler.getFixedPosition()
        // A non-null fixed position from the handler takes precedence over super.onUpdateProgress().
        if (currentProgramIFrameSource != null) {
            controlsRow?.n(currentProgramIFrameSource)
        } else {
            super.onUpdateProgress()
        }
    }

    override fun getCurrentPosition(): Long {
        // Falls back to super.getCurrentPosition() if calculatePosition throws or returns null.
        return kotlin.runCatching { stateHandler.calculatePosition(isPlaying, super.getCurrentPosition()) }.getOrNull() ?: super.getCurrentPosition()
    }

    override fun getTitle(): CharSequence {
        return stateHandler.getTitle(context)
    }

    override fun getSubtitle(): CharSequence {
        return stateHandler.getSubtitle()
    }

    /**
     * Uses Restart instead of SeekBack only when the channel allows restart and the playback is
     * not catch-up; a null permission flag counts as false. Example: catch-up on a restart-allowed
     * channel still gets SeekBack. Title and poster change only when the handler reports that the
     * channel info changed, and that flag is returned. Replay state is refreshed either way.
     */
    fun bindChannel(channel: Channel, isCatchUpPlayback: Boolean): Boolean {
        updateSeekActions(
            isRestartPossible = if (isCatchUpPlayback) false else channel.isRestartAllowed == true,
            isFastForwardPossible = channel.isFastForwardAllowed == true
        )
        val refreshChannelInfo = stateHandler.updateChannel(channel)
        if (refreshChannelInfo) {
            title = channel.name
            loadPosterImage(stateHandler.getPosterUrl())
        }
        updateReplayState(stateHandler.isReplayAvailable())
        return refreshChannelInfo
    }

    /**
     * The handler is updated first so every following query reads the new state. Back-to-live is
     * checked with checkOutOfRange set to false, and an exception from the handler's isPlaying
     * counts as not playing.
     */
    fun onPlayerStateChanged(playerState: PlayerState) {
        stateHandler.updatePlayerState(playerState)
        liveControlHost.onStateChanged(playerState)
        setBackToLive(stateHandler.isBackToLive(checkOutOfRange = false))
        updateFavoriteState(stateHandler.isFavorite())
        updateReplayState(stateHandler.isReplayAvailable())
        val isPlaying = kotlin.runCatching { stateHandler.isPlaying() }.getOrDefault(false)
        Z(isPlaying)
        playerAdapter.e()
    }

    /**
     * Picks SeekBack when restart is impossible and Restart otherwise, enabling it from the
     * fast-forward flag. It puts the action at the slot of whichever of the two is present and
     * appends it when neither is found. Example: restart and fast-forward both allowed give an
     * enabled Restart in place of SeekBack.
     */
    fun updateSeekActions(
        isRestartPossible: Boolean,
        isFastForwardPossible: Boolean
    ) {
        val action: PlayerAction = if (isRestartPossible.not()) {
            LiveAction.SeekBack(resourceProvider)
        } else {
            LiveAction.Restart(resourceProvider)
        }.apply {
            setEnabled(isFastForwardPossible)
        }

        adapter?.let { adapter ->
            val index =
                indexOfAction(adapter, LiveAction.SeekBack::class.java, LiveAction.Restart::class.java)
            if (index == -1) adapter.s(action) else adapter.z(index, action)
        }
    }

    fun setBackToLiveListener(listener: BackToLiveListener) {
        this.listener = listener
    }

    fun setControlsFrozen(isFrozen: Boolean) {
        this.isFrozen = isFrozen
        rowPresenter.setFrozen(isFrozen = isFrozen)
    }

    fun restoreFocus(focusedIndex: FocusedElement) {
        rowPresenter.setFocusedElement(focusedIndex = focusedIndex)
    }

    fun setKeyHandler(sideKeyHandler: SideKeyHandler) {
        this.sideKeyHandler = sideKeyHandler
    }

    fun setProgramInvalidateCallback(invalidateCallback: ControlGlueStateHandler.ProgramInvalidateCallback) {
        stateHandler.setProgramInvalidateCallback(invalidateCallback)
    }

    fun resetFocus() {
        rowPresenter.clearFocus()
    }

    fun requestSeekBarFocus() {
        rowPresenter.focusSeekBar()
    }

    fun requestActionsFocus() {
        rowPresenter.focusActions()
    }

    fun enableSeek(isEnabled: Boolean) {
        rowPresenter.setSeekEnabled(isEnabled)
    }

    /**
     * An unchanged value only re-applies the presenter's visibility. A changed value first updates
     * the field, notifies the listener and replaces the BackToLive button, then applies
     * visibility. Example: two calls with true notify the listener once.
     */
    private fun setBackToLive(isBackToLive: Boolean) {
        if (this.isBackToLive == isBackToLive) {
            applyBackToLiveState(isBackToLive)
            return
        }
        this.isBackToLive = isBackToLive

        listener?.onBackToLiveChanged(isBackToLive)
        adapter?.let { adapter ->
            val backToLiveAction = LiveAction.BackToLive(resourceProvider).apply {
                setEnabled(isBackToLive)
            }
            val index = indexOfAction(adapter, backToLiveAction.javaClass)
            adapter.z(index, backToLiveAction)
        }
        applyBackToLiveState(isBackToLive)
    }

    /**
     * Live-only content always shows the back-to-live control, whatever the flag; all other
     * content follows the flag.
     */
    private fun applyBackToLiveState(isBackToLive: Boolean) {
        if (stateHandler.isLiveOnly()) {
            rowPresenter.setBackToLiveShown(true)
        } else {
            rowPresenter.setBackToLiveShown(isBackToLive)
        }
    }

    private fun updateFavoriteState(isFavorite: Boolean) {
        adapter?.let {
            updateActionState(it, LiveAction.Favorite(resourceProvider), isFavorite)
        }
    }

    private fun updateReplayState(enabled: Boolean) {
        adapter?.let {
            updateOptionalAction(it, LiveAction.Replay(resourceProvider), enabled)
        }
    }

    /**
     * Replaces the action of the same class at the index found, without the absence check that
     * updateOptionalAction makes; it serves the Favorite button created in onCreatePrimaryActions.
     */
    private fun <T : LiveAction> updateActionState(
        controlsRowAdapter: c_2,
        action: T,
        enabled: Boolean
    ) {
        val index = indexOfAction(controlsRowAdapter, action::class.java)
        action.setEnabled(enabled)
        controlsRowAdapter.z(index, action)
    }

    /**
     * Returns without change when no action of that class is in the adapter, so a Replay update is
     * skipped while that button is absent.
     */
    private fun <T : LiveAction> updateOptionalAction(
        controlsRowAdapter: c_2,
        action: T,
        enabled: Boolean
    ) {
        val index = indexOfAction(controlsRowAdapter, action::class.java)
        if (index == -1) return
        action.setEnabled(enabled)
        controlsRowAdapter.z(index, action)
    }

    /**
     * The CustomTarget sets the loaded drawable as the glue's art when it is ready and sets the
     * art to null when the load is cleared.
     */
    private fun loadPosterImage(posterUrl: String) {
        ImageLoader
            .with(context)
            .x(posterUrl)
            .W0()
            .i(R.drawable.placeholder_asset_promo)
            .C0(
                object : CustomTarget<Drawable>() {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        this@LivePlaybackControlGlue.setArt(resource)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        this@LivePlaybackControlGlue.setArt(null)
                    }
                }
            )
    }
}
