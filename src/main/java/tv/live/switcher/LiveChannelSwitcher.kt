/*
 * Switches live TV channels by loading channel lists on the IO scheduler, resolving one target
 * channel, and passing every successful result to selectChannel. selectChannel records the choice
 * in the profile repository, remembers it unless it is protected, then asynchronously takes the
 * list's second entry as the current channel and notifies the listener. Mutable state shared
 * across these paths is the repository's selectedChannel plus currentChannel and
 * lastSelectedChannel, all touched from IO threads. Both listeners must be registered before any
 * switch starts, because reading an unset notNull delegate throws IllegalStateException.
 */
package tv.live.switcher

import timber.log.Timber
import io.reactivex.rxkotlin.addTo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.ixdezo.android.domain.model.asset.live.ChannelByNumber
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.android.domain.model.content.ContentGroup
import interactor.GetChannelsInteractor
import kotlin.properties.Delegates
import app.player.SelectedChannel

class LiveChannelSwitcher(
    private val channelLastSelectionManager: ChannelLastSelectionManager,
    private val channelsProvider: ChannelsProvider,
    private val getChannelsInteractor: GetChannelsInteractor,
    private val selectedChannelHolder: UserProfileRepository,
) {
    /**
     * Holds work from switchToChannel, switchToChannelNumber and selectChannel; switchToChannel
     * clears it first, which also cancels a still-running second-channel step from an earlier
     * selection.
     */
    private val subscriptions = CompositeDisposable()
    /**
     * Lets only one refresh or reload run at a time: each new call disposes the previous one
     * before replacing it.
     */
    private var pendingSubscription: Disposable? = null

    /**
     * Written only by selectSecondChannel; resolveChannel falls back to it when no channel list is
     * available.
     */
    private var currentChannel: LiveChannel? = null
    /**
     * The selection that was active before the latest different one, maintained by
     * storeSelectedChannel.
     */
    private var lastSelectedChannel: SelectedChannel? = null
    private var firstLoad = true

    /**
     * Read by switchToChannel's doOnSubscribe and by selectSecondChannel, so it must be set before
     * either runs.
     */
    private var channelSelectionListener: ChannelSelectionListener by Delegates.notNull()
    private var loadingProgressStateListener: LoadingProgressStateListener by Delegates.notNull()

    fun doAfterChannelSelectionChanged(listener: ChannelSelectionListener) {
        channelSelectionListener = listener
    }

    fun doAfterLoadingProgressStateChanged(listener: LoadingProgressStateListener) {
        loadingProgressStateListener = listener
    }

    /**
     * Once disposed, the CompositeDisposable immediately disposes anything added later, so this
     * instance cannot be reused afterwards.
     */
    fun dispose() {
        subscriptions.dispose()
        pendingSubscription?.dispose()
    }

    fun getCurrentChannel(): LiveChannel? = currentChannel
    fun getSelectedNumber(): String? = selectedChannelHolder.selectedChannel?.id
    fun getSelectedGroupId(): String = selectedChannelHolder.selectedChannel?.groupId ?: ""
    fun getLastSelectedChannel(): SelectedChannel? = lastSelectedChannel
    /**
     * Returns the last saved group id rather than a channel uuid, or an empty string when none is
     * saved.
     */
    fun getLastSelectedUuid(): String = channelLastSelectionManager.lastGroupId ?: ""

    fun getChannelList(): List<LiveChannel>? {
        val selectedChannel = selectedChannelHolder.selectedChannel
        // An empty saved group falls back to the default group; the selected id passed on may be
        // null.
        val groupId = getLastSelectedUuid().ifEmpty { ContentGroup.getDefaultGroupId() }
        return channelsProvider.getChannels(groupId, selectedChannel?.id)
    }

    /**
     * Does nothing when nothing is selected; the refresh is not added to subscriptions, so dispose
     * does not cancel it.
     */
    fun reloadChannelCache() {
        selectedChannelHolder.selectedChannel?.let { channel ->
            getChannelsInteractor.refreshChannels(channel.groupId).subscribe()
        }
    }

    fun switchToChannel(channelParams: ChannelParams) {
        val channelUuid = channelParams.channelUuid ?: return
        subscriptions.clear()

        val groupId = channelParams.groupId
        // A null progress means the interactor is asked to keep progress.
        val keepProgress = channelParams.progress == null
        val shouldSkipCache = channelParams.skipCache

        // The loading flag turns true on subscribe and false in doFinally, so it is reset after
        // success, error or disposal; the listener is called on an IO thread.
        val disposable = getChannelsInteractor
            .getChannels(groupId, keepProgress, shouldSkipCache)
            .map { channels -> findChannelByUuid(channelUuid, channels) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { loadingProgressStateListener.onLoadingProgressChanged(true) }
            .doFinally { clearLoading() }
            .subscribe({ applyChannelParams(channelParams, it) }, ::logDebugError)
        disposable.addTo(subscriptions)
    }

    /**
     * Unlike switchToChannel, this does not clear earlier subscriptions first.
     */
    fun switchToChannelNumber(number: Int, groupId: String?) {
        val disposable = channelsProvider.getChannelByNumber(number)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { channelByNumber -> channelByNumber to false }
            .onErrorResumeNext { error: Throwable -> fallbackOnNullError(ContentGroup.getDefaultGroupId(), number, error) }
            .subscribe(::publishNumberSelection, ::logNumberError)
        disposable.addTo(subscriptions)
    }

    /**
     * Order matters: the previous selection is captured before it is overwritten, and it is
     * persisted before the asynchronous second-channel step reads the channel list.
     */
    fun selectChannel(selectedChannel: SelectedChannel) {
        storeSelectedChannel(selectedChannel)
        saveSelectedChannelUuid(selectedChannel.id, selectedChannel.groupId, selectedChannel.isProtected)

        val disposable = Completable
            .fromAction { selectSecondChannel(selectedChannel.groupId) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(::doNothing, ::logWarning)
        disposable.addTo(subscriptions)
    }

    fun refreshCurrentChannel() {
        // Needs both a saved group and a current selection; otherwise nothing is loaded.
        if (getLastSelectedUuid().isBlank()) return
        if (selectedChannelHolder.selectedChannel == null) return

        pendingSubscription?.dispose()
        pendingSubscription = Single
            .fromCallable { loadLastChannel() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(::applySelectedChannel, ::logLoadError)
    }

    fun reloadSelectedChannel() {
        selectedChannelHolder.selectedChannel ?: return
        pendingSubscription?.dispose()
        pendingSubscription = Single
            .fromCallable { loadDefaultChannel() }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(::applyLoadedChannel, ::logSwitchError)
    }

    // Takes the channel at index 2 (or 0) of the current list, else the current channel.
    private fun resolveChannel(isSecond: Boolean): LiveChannel =
        getChannelList()
            ?.get(if (isSecond) 2 else 0)
            ?: currentChannel
            ?: throw IllegalStateException()

    /**
     * Index 0 is used here; loadLastChannel uses index 2, so for a list [A, B, C, D] these give A
     * and C. With no list, currentChannel is used, and if that is also null the
     * IllegalStateException reaches the error handler.
     */
    private fun loadDefaultChannel(): LiveChannel = resolveChannel(false)
    private fun loadLastChannel(): LiveChannel = resolveChannel(true)

    /**
     * For a first selection, both fields are set. Selecting the same id and group again changes
     * nothing. Otherwise the old selection becomes lastSelectedChannel, so A then B leaves last =
     * A, and choosing B again keeps last = A.
     */
    private fun storeSelectedChannel(selectedChannel: SelectedChannel) {
        if (selectedChannelHolder.selectedChannel == null) {
            selectedChannelHolder.selectedChannel = selectedChannel
            lastSelectedChannel = selectedChannel
            return
        }
        val isSameChannel = selectedChannelHolder.selectedChannel?.id == selectedChannel.id &&
            selectedChannelHolder.selectedChannel?.groupId == selectedChannel.groupId
        if (isSameChannel) return

        lastSelectedChannel = selectedChannelHolder.selectedChannel
        selectedChannelHolder.selectedChannel = selectedChannel
    }

    private fun saveChannelSelection(channel: LiveChannel, groupId: String) {
        // Only fills in an empty id; the copy keeps every other field of the current selection.
        selectedChannelHolder.selectedChannel?.let { currentSelection ->
            if (currentSelection.id.isEmpty()) {
                selectedChannelHolder.selectedChannel = currentSelection.copy(id = channel.uuid)
                saveSelectedChannelUuid(channel.uuid, groupId, channel.isProtected)
            }
        }
    }

    // Protected channels are never remembered as the last selection.
    private fun saveSelectedChannelUuid(channelUuid: String, groupId: String, protectedChannel: Boolean) {
        if (!protectedChannel) {
            // Because of this guard, saveLastChannel is only ever called with false.
            channelLastSelectionManager.saveLastGroupId(groupId)
            channelLastSelectionManager.saveLastChannel(channelUuid, protectedChannel)
        }
    }

    /**
     * Uses the second list entry (index 1); with a null list or fewer than two entries, only
     * firstLoad changes.
     */
    private fun selectSecondChannel(groupId: String) {
        getChannelList()?.let { channels ->
            channels.getOrNull(1)?.let { channel ->
                saveChannelSelection(channel, groupId)

                selectedChannelHolder.selectedChannel?.let {
                    // A null isPurchased on the channel is stored as false.
                    selectedChannelHolder.selectedChannel = it.copy(isPurchased = channel.isPurchased == true)
                }
                currentChannel = channel

                channelSelectionListener.onChannelSelected(channel)
            }
        }
        firstLoad = false
    }

    // On a NullPointerException the group's channels are loaded again before the number is looked up once more.
    private fun fallbackOnNullError(
        groupId: String,
        index: Int,
        error: Throwable,
    ): SingleSource<Pair<ChannelByNumber, Boolean>> =
        if (error is NullPointerException) {
            // The reload asks the interactor to keep progress and not skip its cache before the
            // provider is queried again.
            getChannelsInteractor
                .getChannels(groupId, true, false)
                .flatMap { channels -> lookupChannelByNumber(index, channels) }
        } else {
            Single.error(error)
        }

    private fun lookupChannelByNumber(
        index: Int,
        channels: List<LiveChannel>,
    ): SingleSource<Pair<ChannelByNumber, Boolean>> =
        channelsProvider
            .getChannelByNumber(index)
            .map { channelByNumber -> channelByNumber to true }

    private fun findChannelByUuid(
        channelUuid: String,
        channels: List<LiveChannel>,
    ): LiveChannel {
        // An empty uuid means the last saved channel. With no match the first channel is taken,
        // and an empty list makes first() throw NoSuchElementException, which logDebugError
        // receives.
        val uuid = channelUuid.ifEmpty { channelLastSelectionManager.lastChannelUuid }
        return channels.firstOrNull { channel -> channel.uuid == uuid } ?: channels.first()
    }

    /**
     * The group comes from the saved last group, not from the channel.
     */
    private fun applySelectedChannel(channel: LiveChannel) =
        selectChannel(
            SelectedChannel(
                id = channel.uuid,
                groupId = getLastSelectedUuid(),
                isPurchased = channel.isPurchased == true,
                isProtected = channel.isProtected,
            ),
        )

    private fun applyLoadedChannel(channel: LiveChannel) =
        selectChannel(
            SelectedChannel(
                id = channel.uuid,
                groupId = getLastSelectedUuid(),
                isPurchased = channel.isPurchased == true,
                isProtected = channel.isProtected,
            ),
        )

    /**
     * Uses the group from the request instead of the saved group.
     */
    private fun applyChannelParams(
        channelParams: ChannelParams,
        channel: LiveChannel,
    ) = selectChannel(
        SelectedChannel(channel.uuid, channelParams.groupId, false),
    )

    private fun publishNumberSelection(pair: Pair<ChannelByNumber, Boolean>) {
        val channel = pair.first.channel
        selectChannel(
            SelectedChannel(
                id = channel.uuid,
                groupId = ContentGroup.getDefaultGroupId(),
                isPurchased = channel.isPurchased == true,
                isProtected = channel.isProtected,
            ),
        )
    }

    private fun logDebugError(error: Throwable) {
        Timber.e(error)
    }

    private fun logNumberError(error: Throwable) {
        Timber.e(error)
    }

    private fun logLoadError(error: Throwable) {
        Timber.w(error.localizedMessage)
    }

    private fun logSwitchError(error: Throwable) {
        Timber.w(error.localizedMessage)
    }

    private fun logWarning(error: Throwable) {
        Timber.e(error.localizedMessage)
    }

    private fun doNothing() = Unit

    private fun clearLoading() {
        loadingProgressStateListener.onLoadingProgressChanged(false)
    }

    companion object {
        /**
         * Holds the three shared dependencies, so each create call only supplies its own
         * interactor.
         */
        class Factory(
            private val channelLastSelectionManager: ChannelLastSelectionManager,
            private val channelsProvider: ChannelsProvider,
            private val selectedChannelHolder: UserProfileRepository,
        ) {
            fun create(getChannelsInteractor: GetChannelsInteractor): LiveChannelSwitcher =
                LiveChannelSwitcher(channelLastSelectionManager, channelsProvider, getChannelsInteractor, selectedChannelHolder)
        }
    }
}
