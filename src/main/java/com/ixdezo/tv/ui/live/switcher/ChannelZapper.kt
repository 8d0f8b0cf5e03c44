/*
 * Keeps the current channel selection and switches channels by id after loading a group, by
 * channel number, or to the next or previous entry of the loaded list. Every switch ends in
 * selectChannel. updateLastRequest moves the old selection into lastRequest and stores the new one
 * in selectionCache. recordChannelSwitch persists non-locale picks to channelStore.
 * applyChannelSelection, wrapped in a Completable, reloads the shared channels list when needed,
 * resolves the channel from the cached selection id and notifies the listener. Both listeners must
 * be attached before any load or selection callback reads them.
 */
package com.ixdezo.tv.ui.live.switcher

import timber.log.Timber
import io.reactivex.schedulers.Schedulers
import com.ixdezo.android.domain.model.asset.live.ChannelByNumber
import com.ixdezo.android.domain.model.content.ContentGroup
import com.ixdezo.tv.cache.resource.contentGroupData.ChannelListCache
import com.ixdezo.tv.ui.live.useCase.GetChannelsUseCase
import content.groupIdOf
import io.reactivex.rxkotlin.addTo
import model.Channel
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlin.properties.Delegates

class ChannelZapper(
    private val channelStore: ChannelStore,
    private val channelRepository: ChannelRepository,
    private val navigator: ChannelNavigator,
    private val channelsUseCase: GetChannelsUseCase,
    private val selectionCache: SelectionCache,
    private val channelListCache: ChannelListCache
) : ChannelSwitcher {

    /**
     * Delegates.notNull makes a read before attachChannelSelectionListener throw
     * IllegalStateException; applyChannelSelection reads it on every resolved selection.
     */
    private var channelSelectionListener: ChannelSelectionListener by Delegates.notNull()
    /**
     * Read by the loadChannelsAndStart chain, so attachLoadingProgressStateListener must be called
     * before that method.
     */
    private var loadingProgressStateListener: LoadingProgressStateListener by Delegates.notNull()

    private var firstSwitch = true

    var currentChannel: Channel? = null
        private set
    /**
     * The selection made before the current one; applyChannelSelection compares its group with the
     * new group to decide whether to reload channels.
     */
    var lastRequest: ChannelRequest? = null
        private set

    /**
     * An empty list means nothing is loaded, so getChannelList and applyChannelSelection reload
     * it.
     */
    private var channels: List<Channel> = mutableListOf()

    /**
     * Kept apart from disposables so that next/previous switching can cancel only its own pending
     * lookup; dispose() releases both.
     */
    private var switchDisposable: Disposable? = null
    private val disposables = CompositeDisposable()

    companion object {

        // Holds every dependency except GetChannelsUseCase, which each create call supplies.
        class Factory(
            private val channelStore: ChannelStore,
            private val channelRepository: ChannelRepository,
            private val navigator: ChannelNavigator,
            private val selectionCache: SelectionCache,
            private val channelListCache: ChannelListCache
        ) {

            fun create(gcuc: GetChannelsUseCase): ChannelZapper {
                return ChannelZapper(
                    channelStore = channelStore,
                    channelRepository = channelRepository,
                    navigator = navigator,
                    channelsUseCase = gcuc,
                    selectionCache = selectionCache,
                    channelListCache = channelListCache
                )
            }
        }
    }

    fun attachLoadingProgressStateListener(listener: LoadingProgressStateListener) {
        loadingProgressStateListener = listener
    }

    /**
     * Once disposed, a CompositeDisposable disposes anything added to it afterwards, so later
     * addTo subscriptions end at once.
     */
    fun dispose() {
        disposables.dispose()
        switchDisposable?.dispose()
    }

    /**
     * Null becomes an empty string, which selectNextChannel treats as no group.
     */
    fun getGroupId(): String = channelStore.groupId().orEmpty()

    fun getCurrentChannelId(): String? = selectionCache.current()?.channelId

    fun getCurrentGroupId(): String = selectionCache.current()?.groupId.orEmpty()

    /**
     * Returns next, current and previous in that order, or null with no selection; throws
     * IllegalStateException when the navigator finds no neighbour and NoSuchElementException when
     * the current id is absent from the list.
     */
    fun getAdjacentChannels(): List<Channel>? {
        val request = selectionCache.current() ?: return null
        val list = getChannelList()
        val next = navigator.findNext(request.channelId, list) ?: error("Next channel wasn't found")
        val prev = navigator.findPrevious(request.channelId, list) ?: error("Previous channel wasn't found")
        return listOf(next, list.first { it.id == request.channelId }, prev)
    }

    private fun findAdjacentChannel(next: Boolean, channelId: String): Channel {
        return getChannelList().let {
            if (next) navigator.findNext(channelId, it) ?: error("Next channel wasn't found") else navigator.findPrevious(
                channelId,
                it
            ) ?: error("Previous channel wasn't found")
        }
    }

    /**
     * Loads lazily from the repository for the stored group and writes a non-empty result to
     * channelListCache. An empty result falls back to the cached list, e.g. 0 from the repository
     * and 12 cached gives those 12. An empty result is kept too, so the next call tries again.
     */
    private fun getChannelList(): List<Channel> {
        return channels.ifEmpty {
            val list = channelRepository.getChannels(getGroupId())
                .toMutableList()
                .also {
                    if (it.isNotEmpty()) channelListCache.save(it)
                }
                .ifEmpty { channelListCache.channels() }
            channels = list
            list
        }
    }

    // When the number lookup fails with a NullPointerException, loads the whole channel group and retries the lookup.
    private fun loadCGallIfNull(
        single: Single<Pair<ChannelByNumber, Boolean>>,
        number: Int,
        groupId: String
    ): Single<Pair<ChannelByNumber, Boolean>> {
        return single.G { error ->
            if (error is NullPointerException) {
                // The retried lookup is paired with true, which onChannelNumberSelected passes on
                // as forceRefresh, so the list is reloaded after the whole group was fetched.
                channelsUseCase.getChannels(groupId, true, false)
                    .v { _ -> channelRepository.getChannelByNumber(number).D { it to true } }
            } else {
                Single.s(error)
            }
        }
    }

    fun loadChannelsAndStart(
        channelId: String?,
        groupId: String,
        contentId: String?,
        needRefreshChannelList: Boolean = false,
        ignoreCache: Boolean
    ) {
        // A null id ends the call. An empty id is replaced below by channelStore.channelId().
        channelId ?: return
        disposables.f()
        // The resolved id is selected with isLocale = false, so recordChannelSwitch always
        // persists its group and channel.
        channelsUseCase.getChannels(groupId, contentId == null, ignoreCache)
            .D { channelId.ifEmpty { channelStore.channelId() } }
            .R(Schedulers.io())
            .F(Schedulers.io())
            .q { loadingProgressStateListener.onLoadingStateChanged(true) }
            .m { loadingProgressStateListener.onLoadingStateChanged(false) }
            .P(
                Consumer { id ->
                    selectChannel(
                        ChannelRequest(id, groupId, isLocale = false),
                        needRefreshChannelList
                    )
                },
                Consumer { Timber.e(it) }).addTo(disposables)
    }

    /**
     * The first lookup is paired with false, so forceRefresh is set only if the fallback in
     * loadCGallIfNull ran. The group is always the ALL group.
     */
    override fun onChannelNumberSelected(number: Int, channelId: String) {
        loadCGallIfNull(
            channelRepository.getChannelByNumber(number)
                .R(Schedulers.io())
                .F(Schedulers.io())
                .D { it to false },
            number,
            groupIdOf(ContentGroup.ALL)
        )
            .P(
                Consumer { (item, isGroup) ->
                    val channel = item.channel
                    // isLocal may be null and then counts as false; isLocale is passed unchanged
                    // as a separate flag.
                    val isLocal = channel.isLocal ?: false

                    selectChannel(
                        ChannelRequest(
                            channel.id,
                            groupIdOf(ContentGroup.ALL),
                            channel.isLocale,
                            isLocal
                        ),
                        isGroup
                    )
                },
                Consumer { Timber.e(it) }
            )
            .addTo(disposables)
    }

    /**
     * updateLastRequest must run first, because applyChannelSelection finds the channel by the id
     * now in selectionCache and detects a group change through lastRequest.
     */
    override fun selectChannel(request: ChannelRequest, forceRefresh: Boolean) {
        updateLastRequest(request)
        recordChannelSwitch(request.channelId, request.groupId, request.isLocale)
        Completable.q { applyChannelSelection(request.groupId, forceRefresh) }
            .x(Schedulers.io())
            .r(Schedulers.io())
            .v({}, Consumer { Timber.e(it.localizedMessage) }).addTo(disposables)
    }


    override fun selectNextChannel() {
        // A blank stored group ends the call, since the neighbour list is loaded for that group.
        if (getGroupId().isBlank()) return
        val request = selectionCache.current() ?: return
        // Disposing the earlier lookup means rapid presses deliver only the latest result.
        switchDisposable?.dispose()
        switchDisposable = Single.A { findAdjacentChannel(true, request.channelId) }
            .R(Schedulers.io())
            .F(Schedulers.io())
            .P({ ch ->
                selectChannel(
                    ChannelRequest(
                        ch.id,
                        getGroupId(),
                        ch.isLocale,
                        ch.isLocal ?: false
                    )
                )
            }, Consumer {
                // A missing neighbour from findAdjacentChannel is logged here as a warning.
                Timber.w(it.localizedMessage)
            })
    }

    override fun selectPrevChannel() {
        val request = selectionCache.current() ?: return
        switchDisposable?.dispose()
        switchDisposable = Single.A { findAdjacentChannel(false, request.channelId) }
            .R(Schedulers.io())
            .F(Schedulers.io())
            .P({ ch ->
                selectChannel(
                    ChannelRequest(
                        ch.id,
                        getGroupId(),
                        ch.isLocale,
                        ch.isLocal ?: false
                    )
                )
            }, Consumer {
                Timber.w(it.localizedMessage)
            })
    }

    /**
     * Unlike getChannelList, this always replaces the list, using the same cache fallback for an
     * empty result.
     */
    fun refreshChannels(groupId: String) {
        channels = channelRepository.getChannels(groupId).toMutableList()
            .also {
                if (it.isNotEmpty()) channelListCache.save(it)
            }
            .ifEmpty { channelListCache.channels() }
    }

    fun attachChannelSelectionListener(listener: ChannelSelectionListener) {
        channelSelectionListener = listener
    }

    /**
     * Does nothing without a current selection; the returned list replaces channels for the
     * selected group.
     */
    fun updateChannelsIfNeeded() {
        selectionCache.current()?.let {
            channelsUseCase.updateChannels(it.groupId)
                .r { list ->
                    channels = list
                }.N()
        }
    }

    /**
     * Reloads when the list is empty, when forced, or when the group differs from lastRequest;
     * e.g. lastRequest group "A" and new group "B" triggers refreshChannels("B").
     */
    private fun applyChannelSelection(groupId: String, forceRefresh: Boolean) {
        if (channels.isNotEmpty()) {
            if (lastRequest?.groupId != groupId || forceRefresh) {
                refreshChannels(groupId)
            }
        } else {
            refreshChannels(groupId)
        }
        // When no channel matches the cached id, no listener call happens and currentChannel keeps
        // its old value.
        navigator.findById(channels, getCurrentChannelId())?.let { channel ->
            updateCurrentRequest(channel, groupId)
            selectionCache.current()?.let {
                selectionCache.update(it.copy(isLocal = channel.isLocal == true))
            }
            // The listener runs before currentChannel is assigned, so during the call
            // currentChannel still holds the previous channel.
            channelSelectionListener.onChannelSelected(channel)
            currentChannel = channel
        }
        firstSwitch = false
    }

    // Keeps the previous request unless the same channel of the same group is selected again.
    private fun updateLastRequest(request: ChannelRequest) {
        // With no selection yet, lastRequest becomes the request itself, so the group comparison
        // in applyChannelSelection cannot cause the first reload.
        if (selectionCache.current() == null) {
            selectionCache.update(request)
            lastRequest = request
        } else {
            if (selectionCache.current()?.channelId != request.channelId
                || selectionCache.current()?.groupId != request.groupId
            ) {
                // The old selection must be read before the cache is overwritten. Reselecting the
                // same channel and group skips this branch, so changed isLocale or isLocal flags
                // in that request are not stored.
                lastRequest = selectionCache.current()
                selectionCache.update(request)
            }
        }
    }

    /**
     * Only a cached selection with an empty channel id is filled in. It takes the resolved
     * channel's id, the first ChannelRequest parameter, and that switch is then persisted.
     */
    private fun updateCurrentRequest(channel: Channel, groupId: String) {
        selectionCache.current()?.let {
            if (it.channelId.isEmpty()) {
                selectionCache.update(it.copy(channel.id))
                recordChannelSwitch(channel.id, groupId, channel.isLocale)
            }
        }
    }

    private fun recordChannelSwitch(
        channelId: String,
        groupId: String,
        isLocale: Boolean
    ) {
        // Locale selections are never persisted, so saveChannel only ever receives false here and
        // the store keeps the last non-locale group and channel.
        if (!isLocale) {
            channelStore.saveGroupId(groupId)
            channelStore.saveChannel(channelId, isLocale)
        }
    }

}
