/*
 * Drives the next/previous channel arrow prompt. It fetches adjacent channels on IO threads and
 * keeps the result as a ChannelState in a volatile field. When the prompt is shown, that state is
 * published through LiveData. After a short delay the handler publishes Reset and starts a new
 * fetch. The empty, no-channels and clear methods cancel all pending work. They also choose which
 * fetch the next showArrowPrompt will start.
 */
package com.ixdezo.tv.base.player

import timber.log.Timber
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import com.ixdezo.tv.ui.live.channel.ChannelItem
import com.ixdezo.tv.ui.live.channel.ChannelState
import com.ixdezo.tv.ui.live.switcher.ChannelZapper
import com.ixdezo.tv.ui.live.useCase.GetChannelsUseCase
import sc.Disposer
import sc.StringNormalizer
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import wd.Channel
import java.util.concurrent.TimeUnit

class NextPreviousChannelHandler(
    getChannelsUseCase: GetChannelsUseCase,
    channelZapperFactory: ChannelZapper.Companion.Factory
) : DefaultLifecycleObserver {
    /**
     * Created on first use, which happens inside a fetch on an IO thread, not at construction
     * time.
     */
    private val channelZapperLazy = lazy { channelZapperFactory.create(getChannelsUseCase) }

    private var nextPreviousDisposable: Disposable? = null
    private var arrowPromptDisposable: Disposable? = null
    private var stateChannelDisposable: Disposable? = null

    /**
     * Written by applyChannels on IO threads, and read by the caller's thread and by the polling
     * loop in showArrowPrompt.
     */
    @Volatile
    private var channelState: ChannelState = ChannelState.Idle

    private val stateLiveData = MutableLiveData<ChannelState>()
    /**
     * Read-only view of stateLiveData, handed out by getLiveState.
     */
    private val liveState: LiveData<ChannelState> = stateLiveData

    /**
     * Empty makes the next showArrowPrompt call requestStateChannel rather than use a stored
     * channel list.
     */
    fun showEmptyState() {
        clearDisposables()
        resetLiveState()
        channelState = ChannelState.Empty(null)
    }
    fun showNoChannelsState() {
        clearDisposables()
        resetLiveState()
        channelState = ChannelState.NoChannels(null)
    }

    /**
     * In Idle, NoChannels or Empty state a fetch starts first. In Channels state no fetch starts,
     * and the stored channels are posted as they are.
     */
    fun showArrowPrompt() {
        if (channelState == ChannelState.Idle) {
            refreshNextPreviousChannel()
        }

        if (channelState is ChannelState.NoChannels || channelState is ChannelState.Empty) {
            requestStateChannel()
        }

        // Waits on the IO scheduler, not the caller's thread, until the pending channel requests
        // have finished. Uses ARROW_PROMPT_DELAY_SEC in seconds (2). The state is posted when the
        // prompt is shown, and reset once the delay has elapsed.
        arrowPromptDisposable = Completable.fromAction {
            // A null field counts as no pending request. A finished or cancelled request reports
            // isDisposed as true. The loop checks every 100 ms.
            while (nextPreviousDisposable?.isDisposed == false || stateChannelDisposable?.isDisposed == false) {
                Thread.sleep(100)
            }
        }
            .subscribeOn(Schedulers.io())
            .doOnComplete { stateLiveData.postValue(channelState) }
            .delay(ARROW_PROMPT_DELAY_SEC, TimeUnit.SECONDS, Schedulers.io())
            .subscribe { hideArrowPrompt() }
    }

    /**
     * Idle makes the next showArrowPrompt refresh the channels before posting.
     */
    fun clearChannelState() {
        clearDisposables()
        channelState = ChannelState.Idle
        resetLiveState()
    }

    fun getLiveState(): LiveData<ChannelState> = liveState

    override fun onDestroy(owner: LifecycleOwner) {
        clearDisposables()
    }

    private fun refreshNextPreviousChannel() {
        // The previous fetch is cancelled first, so at most one of these is in flight. On failure
        // only a warning is logged and channelState stays as it was.
        nextPreviousDisposable?.let { Disposer.dispose(it) }
        nextPreviousDisposable = null

        nextPreviousDisposable = Single
            .fromCallable { fetchChannelListForNext() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { applyChannels(it) },
                { Timber.w(it.localizedMessage) }
            )
    }

    private fun requestStateChannel() {
        stateChannelDisposable?.let { Disposer.dispose(it) }
        stateChannelDisposable = null

        stateChannelDisposable = Single
            .fromCallable { fetchChannelList() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { applyChannels(it) },
                { Timber.w(it.localizedMessage) }
            )
    }

    private fun fetchChannelList(): List<Channel> = getChannelZapper().getAdjacentChannels()

    private fun fetchChannelListForNext(): List<Channel> = getChannelZapper().getAdjacentChannels()

    /**
     * A null or empty result leaves the state unchanged, so Empty or NoChannels remains. With [A,
     * B, C] the item at index minOf(1, 2) = 1 gives first A, last C and B. With [A] all three are
     * A. With [A, B] both of the last two are B.
     */
    private fun applyChannels(channels: List<Channel>?) {
        if (!channels.isNullOrEmpty()) {
            val channelItems = channels.toChannelItems()
            channelState = ChannelState.Channels(
                channelItems.first(),
                channelItems.last(),
                channelItems[minOf(1, channelItems.lastIndex)]
            )
        }
    }

    /**
     * Runs on an IO thread after the delay. It prepares fresh channels for the next prompt.
     */
    private fun hideArrowPrompt() {
        resetLiveState()
        refreshNextPreviousChannel()
    }

    private fun resetLiveState() {
        // postValue lets background threads publish. Observers receive the value on the main
        // thread.
        stateLiveData.postValue(ChannelState.Reset)
    }

    /**
     * Fields are nulled after disposal, so a running polling loop stops waiting.
     */
    private fun clearDisposables() {
        nextPreviousDisposable?.let { Disposer.dispose(it) }
        arrowPromptDisposable?.let { Disposer.dispose(it) }
        stateChannelDisposable?.let { Disposer.dispose(it) }

        nextPreviousDisposable = null
        stateChannelDisposable = null
        arrowPromptDisposable = null
    }

    private fun getChannelZapper(): ChannelZapper = channelZapperLazy.value

    private fun List<Channel>.toChannelItems(): List<ChannelItem> {
        return map {
            ChannelItem(
                it.image?.url?.let(StringNormalizer::normalize) ?: "",
                it.id
            )
        }
    }

    companion object {
        private const val ARROW_PROMPT_DELAY_SEC = 2L

        class Factory(
            private val channelZapperFactory: ChannelZapper.Companion.Factory
        ) {
            /**
             * Builds a new handler for each use case, sharing this factory's zapper factory.
             */
            fun create(getChannelsUseCase: GetChannelsUseCase): NextPreviousChannelHandler {
                return NextPreviousChannelHandler(
                    getChannelsUseCase = getChannelsUseCase,
                    channelZapperFactory = channelZapperFactory
                )
            }
        }
    }
}
