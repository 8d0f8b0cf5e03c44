package com.ixdezo.tv.ui.live.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.player.PlayerAction
import app.player.SelectedChannel
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import tv.live.switcher.ChannelParams
import tv.live.switcher.LiveChannelSwitcher

/**
 * The live screen's state: the channel the switcher has selected, whether it is loading, and the
 * programme playback last asked for (catch-up, start over, back to live). The channel the screen
 * was opened with (its arguments' channel id and content group) plays first.
 */
class LivePlaybackViewModel(
    savedStateHandle: SavedStateHandle,
    private val switcher: LiveChannelSwitcher,
) : ViewModel() {
    private val mutableChannel = MutableLiveData<LiveChannel>()
    val channel: LiveData<LiveChannel> = mutableChannel

    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableProgramAction = MutableLiveData<PlayerAction>()
    val programAction: LiveData<PlayerAction> = mutableProgramAction

    init {
        switcher.doAfterChannelSelectionChanged { mutableChannel.postValue(it) }
        switcher.doAfterLoadingProgressStateChanged { mutableLoading.postValue(it) }
        if (savedStateHandle.contains("live_channel_id")) {
            playChannel(savedStateHandle.getLiveChannelId(), savedStateHandle.getContentGroupId().orEmpty())
        }
    }

    /** The group's channels are loaded (from the cache or the backend), then the channel is selected. */
    fun playChannel(channelId: String, groupId: String) {
        mutableProgramAction.value = null
        switcher.switchToChannel(ChannelParams(channelId, groupId))
    }

    fun selectChannel(channel: SelectedChannel) {
        mutableProgramAction.value = null
        switcher.selectChannel(channel)
    }

    /** A programme of the current channel is to play (from the archive, from its start, or live). */
    fun playProgram(action: PlayerAction) {
        mutableProgramAction.value = action
    }

    /** Back from the background: the selected channel is loaded again. */
    fun resume() = switcher.refreshCurrentChannel()

    override fun onCleared() {
        switcher.dispose()
    }
}
