/*
 * Backs the channel column of an EPG grid. It loads live channels per content group from a cache
 * provider on io threads, turns them into adapter rows (headers, channels, a favorites plug,
 * loading markers and empty padding), and publishes the results through LiveData. loadAdapterState
 * is the main entry: it cancels earlier work, records the requested group, loads one or two groups
 * through loadWelviLia, reshapes the result by its loading marker in toCheckMarkerResponse, and
 * posts it to responseState. loadNewTopChannel and loadNewBottomChannel grow the list by passing
 * the neighbouring group back into loadAdapterState. Favorite changes rebuild the list from the
 * cache and post it to channelsList, and the focus and scroll methods compute positions from the
 * adapter list the caller passes in.
 */
package com.ixdezo.tv.ui.live.epg.grid.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brimetec.domain.asset.AssetRepository
import com.brimetec.domain.auth.AuthInMemoryStorage
import app.core.BasePresenter
import com.ixdezo.android.data.cache.CacheDataParams
import com.ixdezo.android.data.cache.CacheDataProvider
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.android.domain.model.asset.live.LiveChannel
import com.ixdezo.tv.analytics.firebase.PlayEventOrigin
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.brimetec.data.local.ProfileManager
import epggrid.EpgGridAction
import live.epg.ContentGroupChannelsProvider
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import live.LiveRepository
import app.livedata.AvailableOrderLiveData
import tv.live.epg.ChannelPreviewMapper
import message.MessageAction
import app.player.PlayerAction
import app.player.SelectedChannel
import app.analytics.LastPlayOriginHolder
import app.expiration.CgTimeExpirationRemoteConfig
import resources.ResourceProvider
import rxutils.disposeOnStop
import app.tracing.FlowTracingGate
import app.tracing.TraceEvent
import tv.oneplusone.player.ui.tv.data.epg.EpgGridActionObserver
import tv.live.switcher.LiveChannelSwitcher

class EPGChannelsViewModel(
    private val assetRepository: AssetRepository,
    private val channelUiMapper: ChannelPreviewMapper,
    private val channelZapperFactory: LiveChannelSwitcher.Companion.Factory,
    private val liveRepository: LiveRepository,
    private val epgTipsStorage: EpgTipsState,
    private val resourcesProvider: ResourceProvider,
    private val profileManager: ProfileManager,
    private val epgGridActionObserver: EpgGridActionObserver,
    private val cgTimeExpirationRemoteConfig: CgTimeExpirationRemoteConfig,
    private val appFlowTracerHolder: FlowTracingGate,
    private val lastPlayOriginHolder: LastPlayOriginHolder,
    private var contentGroupChannelsProviderDi: CacheDataProvider<*, *>,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
    getChannelsInteractor: ContentGroupChannelsProvider
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController) {

    /**
     * Built on first access, which is the first getBasePositionChannel call. Its currentUuid is
     * what focus and scroll positions use to find the zapped channel.
     */
    private val channelZapper: LiveChannelSwitcher by lazy { channelZapperFactory.create(getChannelsInteractor) }
    /**
     * Holds the group whose load was last started. "-1" means nothing is loaded, so the next
     * loadAdapterState call for any group starts a load instead of only scrolling. It is reset to
     * "-1" on load errors and when pause cancels a running load.
     */
    private var currentContentGroupId = "-1"

    /**
     * The cast is unchecked. Generic types are erased, so a provider with a different element type
     * would only fail later, when the list items are used as LiveChannel.
     */
    @Suppress("UNCHECKED_CAST")
    private var contentGroupChannelsProvider =
        contentGroupChannelsProviderDi as CacheDataProvider<List<LiveChannel>, CacheDataParams.ContentGroupChannelList>

    /**
     * Holds only the loadAdapterState subscription. setCurrentPosition treats a live, undisposed
     * value as "channels are loading" and refuses to compute focus while it exists.
     */
    private var pendingSubscription: Disposable? = null

    /**
     * Carries one-shot actions for the screen. Here that is either MessageAction.Show, for a
     * locked favorite, or PlayerAction.SelectChannel from select, so observers must check the
     * type.
     */
    private val actionState = AvailableOrderLiveData<Any>()
    private val actionStateLive: LiveData<Any> = actionState
    fun actionState(): LiveData<Any> = actionStateLive

    /**
     * Written from two paths: scrollToCurrentPosition sets it on the main thread, and
     * scrollToContentGroup posts it from an io thread.
     */
    private val scrollState = MutableLiveData<PositionToScroll>()
    fun scrollPosition(): LiveData<PositionToScroll> = scrollState

    /**
     * Set only through channelLoadingState and channelLoadedState. setCurrentPosition reads it
     * from an io thread to skip focus updates while the view reports loading.
     */
    private val loadingFlag = MutableLiveData(false)
    fun isLoading(): LiveData<Boolean> = loadingFlag

    private val loadingFlagValue = MutableLiveData(false)

    val channelLoadingFlag: LiveData<Boolean>
        get() = loadingFlagValue

    /**
     * Receives the full rebuilt list after a favorite is added or removed. Normal loads go to
     * responseState instead.
     */
    private val channelsState = MutableLiveData<List<EpgBasePreview.ChannelBasePreview>>()
    private val channelsStateLive: LiveData<List<EpgBasePreview.ChannelBasePreview>> = channelsState
    fun channelsList(): LiveData<List<EpgBasePreview.ChannelBasePreview>> = channelsStateLive

    /**
     * Posted by setCurrentPosition. The value can be -1 when no matching row exists in the list
     * that was passed in.
     */
    private val numberState = MutableLiveData<Int?>()
    fun focusPosition(): LiveData<Int?> = numberState

    /**
     * Receives every result of loadAdapterState, including top and bottom extensions, as a
     * CheckMarkerResponse.
     */
    private val responseState = MutableLiveData<CheckMarkerResponse>()

    /**
     * Only the first scrollToCurrentPosition call after construction sees true. The flag is
     * cleared inside that call.
     */
    private var firstLoad = true
    /**
     * A single EmptyChannelPreview. Every list built here gets one copy at the head and one at the
     * tail, and the builders strip old copies first so padding does not pile up.
     */
    private val defaultChannels = listOf(EpgBasePreview.ChannelBasePreview.EmptyChannelPreview)

    /**
     * Cancels a load in flight so it cannot post after pause. currentContentGroupId is reset when a
     * load was cancelled, so asking again for the same group later reloads it.
     */
    override fun onPause() {
        pendingSubscription?.let {
            // A subscription that is still running means the group never finished loading.
            // Resetting the id makes a later request for that same group load again instead of
            // only scrolling.
            if (!it.isDisposed) currentContentGroupId = "-1"
            disposeOnStop(it)
        }
        pendingSubscription = null
        super.onPause()
    }

    /**
     * Cancels the pending load and every other subscription in compositeDisposable, including
     * running favorite changes and scroll or focus computations. currentContentGroupId is left as
     * it is, because loadAdapterState sets it right after calling this.
     */
    fun stopFlow() {
        pendingSubscription?.let { disposeOnStop(it) }
        // clear disposes the members but keeps the composite usable, so later addDisposable calls
        // still work.
        compositeDisposable.clear()
        pendingSubscription = null
    }

    /**
     * The request also serves as the InvalidateAdapterRequest used to rebuild the list, so it must
     * carry the group ids and group list of what is currently shown.
     */
    fun addToFavorites(request: AddRemoveFavoriteRequest) {
        // A locked item is not added, a message is shown instead
        if (request.favoriteItem.isLocked) {
            actionState.postValue(MessageAction.Show(resourcesProvider.getStringOrEmpty(2131952944)))
            return
        }
        // Set before the network call, so the tips count as shown even if adding fails.
        epgTipsStorage.shown = true

        // The blocking repository call and the cache reads in invalidateAdapterList both run on an
        // io thread. That is why the results are posted with postValue.
        Single.just(request)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map { addRemoveFavoriteRequest ->
                assetRepository.addToFavorite(addRemoveFavoriteRequest.favoriteItem.id).blockingGet()
                // The request is passed on unchanged so the next step can rebuild the list from
                // its content group ids.
                addRemoveFavoriteRequest
            }
            .map { addRemoveFavoriteRequest ->
                invalidateAdapterList(addRemoveFavoriteRequest)
            }
            .subscribe(
                { list ->
                    channelsState.postValue(list)
                    // The grid is notified only after the rebuilt list is posted. A failure in
                    // either step skips both and goes to handleError.
                    epgGridActionObserver.notify(EpgGridAction.FavoriteAdded)
                },
                { exception -> handleError(exception) }
            )
            .also { addDisposable(it) }
    }

    /**
     * Mirrors addToFavorites but has no locked-item check. Tips are marked as shown before the
     * call.
     */
    fun removeFromFavorites(favoriteItem: AddRemoveFavoriteRequest) {
        epgTipsStorage.shown = true

        Single.just(favoriteItem)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map { addRemoveFavoriteRequest ->
                addRemoveFavoriteRequest.takeIf {
                    // takeIf keeps the request only when the repository returned a non-null value.
                    // Otherwise the next step's non-null assertion throws, and the error goes to
                    // handleError instead of the rebuilt list being posted.
                    assetRepository.removeFromFavorite(addRemoveFavoriteRequest.favoriteItem.id).blockingGet() != null
                }
            }
            .map { addRemoveFavoriteRequest ->
                invalidateAdapterList(addRemoveFavoriteRequest!!)
            }
            .subscribe(
                { list ->
                    channelsState.postValue(list)
                    // Posted after the rebuilt list, as with FavoriteAdded.
                    epgGridActionObserver.notify(EpgGridAction.FavoriteRemoved)
                },
                { exception -> handleError(exception) }
            )
            .also { addDisposable(it) }
    }

    /**
     * Picks the row to focus for a group. The zapped channel inside that group comes first, then
     * the group's first channel, then, for FAVORITES only, the favorites plug; otherwise it
     * returns -1. Example: for rows [Empty, Header A, A/u1, A/u2, Header B, B/u3, Empty] with
     * group B and zapped uuid u2, u2 is not in B, so the result is 5, the row of B/u3.
     */
    private fun getBasePositionChannel(
        channels: List<EpgBasePreview.ChannelBasePreview>,
        contentGroupId: String
    ): Int {
        // Zapped channel position
        val firstChannelIndex = channels.indexOfFirst {
            it is EpgBasePreview.ChannelBasePreview.ChannelPreview && it.uuid == channelZapper.currentUuid() &&
                it.contentGroupId == contentGroupId
        }
        val index = if (firstChannelIndex != -1) {
            firstChannelIndex
        } else {
            // First channel of the content group
            channels.indexOfFirst {
                it is EpgBasePreview.ChannelBasePreview.ChannelPreview && it.contentGroupId == contentGroupId
            }
        }
        return if (index != -1) {
            // Return channel position
            index
        } else {
            // An empty favorites group holds only a header and a FavoritePlugPreview, so the plug
            // is the only row that can take focus there.
            if (contentGroupId == "FAVORITES") {
                // Position of the empty favorites plug
                val favoritePlugIndex =
                    channels.indexOfFirst {
                        it is EpgBasePreview.ChannelBasePreview.FavoritePlugPreview
                    }
                if (favoritePlugIndex != -1) {
                    favoritePlugIndex
                } else {
                    index
                }
            } else {
                index
            }
        }
    }

    /**
     * Exact lookup by tracker id within one group. The favorites plug is included so it can match
     * too. The result is -1 when no row matches.
     */
    private fun getChannelPosition(channels: List<EpgBasePreview.ChannelBasePreview>, extCid: String, trackerId: String): Int {
        return channels.indexOfFirst { channel ->
            (channel is EpgBasePreview.ChannelBasePreview.ChannelPreview ||
                channel is EpgBasePreview.ChannelBasePreview.FavoritePlugPreview) &&
                channel.trakerId == trackerId && channel.contentGroupId == extCid
        }
    }

    /**
     * Computes the focus row off the main thread. Uses the exact lookup when a channel id is
     * given, and the group's base position otherwise.
     */
    fun setCurrentPosition(loadData: RequestChannelFocusFocus) {
        Single.just(loadData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                val subscription = pendingSubscription
                // Throwing is how the update is skipped while a load is running or the view
                // reports loading. The empty error consumer below drops it, so nothing is posted.
                if (subscription != null && !subscription.isDisposed || loadingFlag.value == true) {
                    throw Exception("channels is loading")
                }
                if (it.channelId != null) {
                    getChannelPosition(it.adapterItems, it.contentGroupId, it.channelId)
                } else {
                    getBasePositionChannel(it.adapterItems, it.contentGroupId)
                }
            }
            .subscribe(
                {
                    // Posted from the io thread, so observers get it later on the main thread.
                    numberState.postValue(it)
                },
                { }
            )
            .also { addDisposable(it) }
    }

    /**
     * Finds the row to scroll to for the requested group and reports whether this is the first
     * scroll since the view model was created.
     */
    fun scrollToCurrentPosition(dataHolder: ScrollToPositionRequest) {
        Single.just(dataHolder)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { dataHolder1 ->
                val isFirstLoad = firstLoad
                // Read and cleared in one place, so only one request ever carries firstLoad =
                // true.
                if (isFirstLoad) firstLoad = false

                val basePreviewPosition =
                    getBasePositionChannel(
                        dataHolder1.epgChannelAdapterList,
                        dataHolder1.dataHolder.contentGroupId
                    )
                // as? gives null when the row is not a ChannelPreview, for example the favorites
                // plug. PositionToScroll then carries no zapped channel.
                val channels =
                    dataHolder1.epgChannelAdapterList[basePreviewPosition] as? EpgBasePreview.ChannelBasePreview.ChannelPreview

                PositionToScroll(basePositionChannel = basePreviewPosition, firstLoad = isFirstLoad, zappedChannel = channels)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Uses value rather than postValue because the observeOn above moved delivery
                    // to the main thread, where LiveData setValue must run.
                    scrollState.value = it
                },
                { }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Used when the requested group is already loaded. Only a scroll target is produced and
     * nothing is reloaded; firstLoad is always false here.
     */
    fun scrollToContentGroup(dataHolder: EPGChannelsRequestDataHolder) {
        Single.just(dataHolder)
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .map {
                val basePositionChannel =
                    getBasePositionChannel(it.adapterItems, it.contentGroupId)

                val channels =
                    it.adapterItems[basePositionChannel] as? EpgBasePreview.ChannelBasePreview.ChannelPreview
                PositionToScroll(
                    getBasePositionChannel(it.adapterItems, it.contentGroupId),
                    false,
                    channels
                )
            }
            .subscribe(
                {
                    // Posted from the io thread because this chain never switches to the main
                    // thread.
                    scrollState.postValue(it)
                },
                { }
            )
            .also { addDisposable(it) }
    }

    /**
     * Starts a load only when the group differs from the last one started, and scrolls to it
     * otherwise. Calling it twice with the same id while the first load is still running therefore
     * scrolls instead of loading twice.
     */
    fun loadAdapterState(
        requestData: EPGChannelsRequestDataHolder
    ) {
        // The comparison uses only the group id. A request for the same group with a different
        // loading marker still just scrolls.
        if (currentContentGroupId != requestData.contentGroupId) {
            // Cancels the previous load and any other running work before the new id is stored.
            stopFlow()
            // Stored before loading starts, so the guard above already treats this group as
            // current while its data is in flight.
            currentContentGroupId = requestData.contentGroupId
            Single.just(
                requestData
            )
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap {
                    loadWelviLia(it)
                }
                .map {
                    toCheckMarkerResponse(it)
                }
                .subscribe(
                    {
                        // Runs on an io thread. The response reaches observers through
                        // responseState.postValue.
                        onCheckMarkerResponse(it)
                    },
                    { exception ->
                        currentContentGroupId = "-1"
                        // The id was reset just above, so a later request for this group loads
                        // again instead of only scrolling.
                        handleError(exception)
                    }
                )
                .also {
                    // addTo returns the same Disposable, so pendingSubscription and
                    // compositeDisposable hold one subscription. onPause and stopFlow can then
                    // cancel it either way.
                    pendingSubscription = it.addTo(compositeDisposable)
                }
        } else {
            // Same group as the current one: only scroll to it.
            scrollToContentGroup(requestData)
        }
    }

    /**
     * Chooses what to fetch for the requested group. TOP_LOADING and BOTTOM_LOADING fetch only
     * that group. Any other marker fetches the group together with the group before it, unless it
     * is the first one. Example: for groups [A, B, C], a request for B without a top or bottom
     * marker loads A and B, and a request for A loads only A, marked DOUBLE_LOADING.
     */
    private fun loadWelviLia(requestData: EPGChannelsRequestDataHolder): SingleSource<out ResponseAdapterItem> {
        val currentIndex = requestData.contentGroupList.indexOfFirst {
            it.contentGroupId == requestData.contentGroupId
        }

        if (currentIndex == -1) {
            // Thrown inside flatMap, so it becomes an error of the Single and reaches the error
            // consumer in loadAdapterState, which resets the id.
            throw Exception("Content group not found")
        }

        // NONE and DOUBLE_LOADING requests both take this first branch.
        return if (requestData.loadingMarker != ResponseAdapterItem.LoadingMarker.TOP_LOADING &&
            requestData.loadingMarker != ResponseAdapterItem.LoadingMarker.BOTTOM_LOADING
        ) {
            // First item
            if (currentIndex == 0) {
                // The first group has no group above it, so it is loaded alone but marked
                // DOUBLE_LOADING. toCheckMarkerResponse then builds its list from scratch with
                // buildDoubleItems.
                loadSingleContentGroup(
                    EPGChannelsSingleContentGroupRequestDataHolder(
                        contentGroupList = requestData.contentGroupList,
                        contentGroupId = requestData.contentGroupId,
                        loadingMarker = ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING,
                        adapterItems = requestData.adapterItems
                    )
                )
            } else {
                // Load the content group together with the previous one
                loadDoubleContentGroup(
                    EPGChannelsDoubleContentGroupRequestDataHolder(
                        topContentGroupId = requestData.contentGroupList[currentIndex - 1].contentGroupId,
                        selectedContentGroupId = requestData.contentGroupId,
                        contentGroupList = requestData.contentGroupList,
                        adapterItems = requestData.adapterItems
                    )
                )
            }
        } else {
            // Extensions keep their TOP or BOTTOM marker, so toCheckMarkerResponse merges the new
            // group into the rows already shown.
            loadSingleContentGroup(
                EPGChannelsSingleContentGroupRequestDataHolder(
                    contentGroupList = requestData.contentGroupList,
                    contentGroupId = requestData.contentGroupId,
                    loadingMarker = requestData.loadingMarker,
                    adapterItems = requestData.adapterItems
                )
            )
        }
    }

    /**
     * Loads the selected group and the group above it. The result lists the upper group's rows
     * first, then the selected group's rows, with empty padding at both ends.
     */
    private fun loadDoubleContentGroup(holder: EPGChannelsDoubleContentGroupRequestDataHolder): Single<ResponseAdapterItem> {
        appFlowTracerHolder.tracer()?.trace(TraceEvent.ChannelRequestStartEvent(holder.selectedContentGroupId))
        // zip emits only when both cache lookups succeed. A failure in either one fails the whole
        // load.
        return Single.zip(
            Single.just(holder),
            contentGroupChannelsProvider.get(
                CacheDataParams.ContentGroupChannelList(holder.selectedContentGroupId),
                CachePolicy(CachePolicy.Type.TIME_CHECK, cgTimeExpirationRemoteConfig.expirationTime())
            ),
            contentGroupChannelsProvider.get(
                CacheDataParams.ContentGroupChannelList(holder.topContentGroupId),
                CachePolicy(CachePolicy.Type.TIME_CHECK, cgTimeExpirationRemoteConfig.expirationTime())
            )
        ) {
                requestData, currentLiveChannelList, topLiveChannelList,
            ->
            val liveChannelList = ArrayList<EpgBasePreview.ChannelBasePreview>()

            val currentContentGroupName =
                requestData.contentGroupList.firstOrNull { it.contentGroupId == requestData.selectedContentGroupId }?.name
            val topContentGroupIdName =
                requestData.contentGroupList.firstOrNull { it.contentGroupId == requestData.topContentGroupId }?.name
            // An empty string is used when no channel is zapped, so the mapper always gets a
            // non-null id.
            val zappedChannelId = liveRepository.getCurrentUuid() ?: ""

            // A group whose id is missing from contentGroupList has no name and is left out,
            // without an error.
            topContentGroupIdName?.let {
                liveChannelList.addAll(
                    mapContentGroup(
                        contentGroupId = requestData.topContentGroupId,
                        contentGroupName = topContentGroupIdName,
                        liveChannelList = topLiveChannelList,
                        zappedChannelId = zappedChannelId
                    )
                )
            }

            currentContentGroupName?.let {
                liveChannelList.addAll(
                    mapContentGroup(
                        contentGroupId = requestData.selectedContentGroupId,
                        contentGroupName = currentContentGroupName,
                        liveChannelList = currentLiveChannelList,
                        zappedChannelId = zappedChannelId
                    )
                )
            }

            // Padding goes at index 0 and at the end, so the list is Empty, top group, selected
            // group, Empty.
            liveChannelList.addAll(0, defaultChannels)
            liveChannelList.addAll(defaultChannels)

            ResponseAdapterItem.TwoContentGroupAdapterItem(
                topContentGroupId = requestData.topContentGroupId,
                selectedContentGroupId = requestData.selectedContentGroupId,
                contentGroupList = requestData.contentGroupList,
                adapterItems = liveChannelList,
                previousItems = requestData.adapterItems
            )
        }
    }

    /**
     * Loads one group and maps it. The mapped rows have no padding; the builder that
     * toCheckMarkerResponse picks adds it.
     */
    private fun loadSingleContentGroup(holder: EPGChannelsSingleContentGroupRequestDataHolder): Single<ResponseAdapterItem.SingleContentGroupAdapterItem> {
        appFlowTracerHolder.tracer()?.trace(TraceEvent.ChannelRequestStartEvent(holder.contentGroupId))
        // Records the request start before the cache lookup and the mapping start inside the
        // zipper. The mapping end is recorded in onCheckMarkerResponse.
        return Single.zip(
            Single.just(holder),
            contentGroupChannelsProvider.get(
                CacheDataParams.ContentGroupChannelList(holder.contentGroupId),
                CachePolicy(CachePolicy.Type.TIME_CHECK, cgTimeExpirationRemoteConfig.expirationTime())
            )
        ) { requestData, liveChannelList ->

            appFlowTracerHolder.tracer()?.trace(TraceEvent.ChannelMappingStartEvent)

            // loadWelviLia already found this id in the same list, so this lookup does not
            // fail.
            val contentGroup = requestData.contentGroupList.firstOrNull { it.contentGroupId == requestData.contentGroupId }!!

            val currentContentGroupIdName =
                contentGroup.name
            // Read at mapping time, so the zapped channel reflects the moment the data arrived.
            val zappedChannelId = liveRepository.getCurrentUuid() ?: ""
            ResponseAdapterItem.SingleContentGroupAdapterItem(
                contentGroupId = requestData.contentGroupId,
                contentGroupList = requestData.contentGroupList,
                loadingMarker = requestData.loadingMarker,
                adapterItems = mapContentGroup(
                    contentGroupId = requestData.contentGroupId,
                    contentGroupName = currentContentGroupIdName,
                    liveChannelList = liveChannelList,
                    zappedChannelId = zappedChannelId
                ),
                previousItems = requestData.adapterItems
            )
        }
    }

    /**
     * Puts a newly loaded group above the rows already shown. Old placeholders are stripped, the
     * new rows go at the head, and a LoadingPreview is added at the top or bottom where more
     * groups remain. Padding is then added at both ends.
     */
    private fun prependTopItems(item: ResponseAdapterItem): List<EpgBasePreview.ChannelBasePreview> {
        // Get full list
        val basePreviewList = item.previousItems.toMutableList()

        // Delete empty placeholders
        basePreviewList.removeAll {
            // Strips the previous padding and loading rows so that each rebuild adds exactly one
            // of each where needed.
            it is EpgBasePreview.ChannelBasePreview.LoadingPreview || it is EpgBasePreview.ChannelBasePreview.EmptyChannelPreview
        }

        // Add to the head
        basePreviewList.addAll(0, item.adapterItems)

        // Check if exist loaded CG on the top
        if (item.contentGroupList[0].contentGroupId != item.focusedContentGroupId) {
            // The top LoadingPreview carries the group id of the first header now in the list,
            // which is the newly prepended group.
            val contentGroupId = basePreviewList.first {
                it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
            }.contentGroupId

            basePreviewList.add(
                0,
                EpgBasePreview.ChannelBasePreview.LoadingPreview(contentGroupId)
            )
        }

        // Check if exist loaded CG on the bottom
        // Add loading list
        val lastVisibleContentGroupIndex = item.contentGroupList.size - 1
        val lastVisibleContentGroupId = item.contentGroupList[lastVisibleContentGroupIndex].contentGroupId
        // A bottom LoadingPreview is added when the last header shown is not the last group.
        // Example: with groups [A, B, C, D] and rows ending in group C, C differs from D, so a
        // loading row is appended. It carries the first header's group id, read from the list.
        if (lastVisibleContentGroupId != basePreviewList.lastOrNull { it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview }?.contentGroupId
        ) {
            val contentGroupId = basePreviewList.first {
                it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
            }.contentGroupId
            basePreviewList.add(
                EpgBasePreview.ChannelBasePreview.LoadingPreview(contentGroupId)
            )
        }

        // Add to the head and to the bottom list
        basePreviewList.addAll(0, defaultChannels)
        // Padding is added last, so it sits outside both loading rows.
        basePreviewList.addAll(defaultChannels)

        return basePreviewList
    }

    /**
     * Same as prependTopItems, except that the new group's rows go after the rows already shown.
     */
    private fun appendBottomItems(item: ResponseAdapterItem): List<EpgBasePreview.ChannelBasePreview> {
        // Get full list
        val basePreviewList = item.previousItems.toMutableList()

        // Delete empty placeholders
        basePreviewList.removeAll {
            it is EpgBasePreview.ChannelBasePreview.LoadingPreview || it is EpgBasePreview.ChannelBasePreview.EmptyChannelPreview
        }

        // Add to the bottom list
        val lastListIndex = basePreviewList.size
        // Inserting at size appends to the end of the list.
        basePreviewList.addAll(lastListIndex, item.adapterItems)

        // Check if exist loaded CG on the top
        if (item.contentGroupList[0].contentGroupId != item.focusedContentGroupId) {
            val contentGroupId = basePreviewList.first {
                it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
            }.contentGroupId

            basePreviewList.add(
                0,
                EpgBasePreview.ChannelBasePreview.LoadingPreview(contentGroupId)
            )
        }

        // Check if exist loaded CG on the bottom
        // Add loading list
        val lastVisibleContentGroupIndex = item.contentGroupList.size - 1
        val lastVisibleContentGroupId = item.contentGroupList[lastVisibleContentGroupIndex].contentGroupId
        if (lastVisibleContentGroupId != basePreviewList.lastOrNull { it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview }?.contentGroupId
        ) {
            val contentGroupId = basePreviewList.first {
                it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
            }.contentGroupId
            basePreviewList.add(
                EpgBasePreview.ChannelBasePreview.LoadingPreview(contentGroupId)
            )
        }

        // Add to the head and to the bottom list
        basePreviewList.addAll(0, defaultChannels)
        basePreviewList.addAll(defaultChannels)

        return basePreviewList
    }

    /**
     * Builds from the freshly loaded rows alone and ignores previousItems. That is why
     * DOUBLE_LOADING replaces the whole list rather than extending it.
     */
    private fun buildDoubleItems(item: ResponseAdapterItem): List<EpgBasePreview.ChannelBasePreview> {
        // Get full list
        val basePreviewList = item.adapterItems.toMutableList()

        // Delete empty placeholders
        basePreviewList.removeAll {
            it is EpgBasePreview.ChannelBasePreview.EmptyChannelPreview || it is EpgBasePreview.ChannelBasePreview.LoadingPreview
        }

        // Check if exist loaded CG on the top
        val topId = item.contentGroupList[0].contentGroupId
        // Unlike the top and bottom builders, this checks the first header shown against the first
        // group. When they differ, a top LoadingPreview is added.
        if (topId != basePreviewList.firstOrNull { it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview }?.contentGroupId) {
            val contentGroupId = basePreviewList.first {
                it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
            }.contentGroupId
            basePreviewList.add(
                0,
                EpgBasePreview.ChannelBasePreview.LoadingPreview(contentGroupId)
            )
        }

        // Check if exist loaded CG on the bottom
        // Add loading list
        val lastVisibleContentGroupIndex = item.contentGroupList.size - 1
        val lastVisibleContentGroupId = item.contentGroupList[lastVisibleContentGroupIndex].contentGroupId
        if (lastVisibleContentGroupId != basePreviewList.lastOrNull { it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview }?.contentGroupId
        ) {
            val contentGroupId = basePreviewList.first {
                it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
            }.contentGroupId
            basePreviewList.add(
                EpgBasePreview.ChannelBasePreview.LoadingPreview(contentGroupId)
            )
        }

        // Add to the head and to the bottom list
        basePreviewList.addAll(0, defaultChannels)
        basePreviewList.addAll(defaultChannels)

        return basePreviewList
    }

    /**
     * Rebuilds the list for every distinct, non-empty group id in the request, in the order given,
     * by re-reading each group from the cache. Loading rows are added at the ends when the first
     * or last group of the full list is not among them, and padding is added last.
     */
    private fun invalidateAdapterList(
        request: InvalidateAdapterRequest
    ): List<EpgBasePreview.ChannelBasePreview> {
        val liveChannelsList = arrayListOf<EpgBasePreview.ChannelBasePreview>()
        // distinct keeps the first occurrence of each id, so the group order follows the request.
        // The steps below index [0] and the last element, so at least one non-empty id is needed.
        // With none, the indexing throws and the favorites chain reports it through handleError.
        val contentGroupIdList = request.contentGroupIds.distinct()
            .filterNot { it == "" }

        // Reload every content group from the cache
        contentGroupIdList.forEach { cgId ->
            val contentGroupName = request.contentGroupList.first { it.contentGroupId == cgId }.name
            // A blocking read, valid only because every caller runs on an io thread. Each group id
            // must exist in contentGroupList, otherwise first throws NoSuchElementException.
            val liveChannels = contentGroupChannelsProvider.get(
                CacheDataParams.ContentGroupChannelList(cgId),
                CachePolicy(CachePolicy.Type.TIME_CHECK, cgTimeExpirationRemoteConfig.expirationTime())
            ).blockingGet()
            val zappedChannelId = liveRepository.getCurrentUuid() ?: ""
            liveChannelsList.addAll(
                mapContentGroup(cgId, contentGroupName, liveChannels, zappedChannelId)
            )
        }

        liveChannelsList.removeAll {
            it is EpgBasePreview.ChannelBasePreview.EmptyChannelPreview || it is EpgBasePreview.ChannelBasePreview.LoadingPreview
        }

        // Check if exist loaded CG on the top
        if (request.contentGroupList[0].contentGroupId != contentGroupIdList[0]) {
            // first throws when no header exists. mapContentGroup always adds a header per group,
            // so any non-empty id list has one.
            val contentGroupId = liveChannelsList.first {
                it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
            }.contentGroupId
            liveChannelsList.add(0, EpgBasePreview.ChannelBasePreview.LoadingPreview(contentGroupId))
        }

        // Check if exist loaded CG on the bottom
        if (request.contentGroupList[request.contentGroupList.size - 1].contentGroupId != contentGroupIdList[contentGroupIdList.size - 1]) {
            val size = liveChannelsList.size
            // Falls back to an empty group id when no header is found.
            val contentGroupId = liveChannelsList.firstOrNull {
                it is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
            }?.contentGroupId ?: ""
            liveChannelsList.add(size, EpgBasePreview.ChannelBasePreview.LoadingPreview(contentGroupId))
        }

        // Padding goes at the head and the tail after the loading rows, as in the other builders.
        liveChannelsList.addAll(0, defaultChannels)
        liveChannelsList.addAll(defaultChannels)

        return liveChannelsList
    }

    /**
     * Every group starts with a ChannelHeaderPreview. This header is what the top and bottom
     * loaders and the builders search for to learn which groups are shown.
     */
    private fun mapContentGroup(contentGroupId: String, contentGroupName: String, liveChannelList: List<LiveChannel>, zappedChannelId: String): List<EpgBasePreview.ChannelBasePreview> {
        val result = ArrayList<EpgBasePreview.ChannelBasePreview>()

        // NO ITEMS ITEM (FAVORITE PLUG)
        if (contentGroupId == "FAVORITES" && liveChannelList.isEmpty()) {
            // An empty FAVORITES group still gets a header, followed by the plug, so it takes up
            // rows and can receive focus.
            result.add(EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview(contentGroupName, contentGroupId))
            result.add(EpgBasePreview.ChannelBasePreview.FavoritePlugPreview)
        } else {
            result.add(EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview(contentGroupName, contentGroupId))
            // The mapper receives the group id, the active profile's login state and the zapped
            // channel id along with the channels.
            result.addAll(channelUiMapper.mapChannels(liveChannelList, profileManager.active.isLoggedIn, contentGroupId, zappedChannelId))
        }

        return result
    }

    /**
     * Chooses how the loaded rows join the list from the response's marker. TOP merges above the
     * previous rows, BOTTOM merges below them, DOUBLE builds a new list, and NONE uses the loaded
     * rows unchanged.
     */
    private fun toCheckMarkerResponse(data: ResponseAdapterItem): CheckMarkerResponse {
        val resultList = when (data.loadingMarker) {
            ResponseAdapterItem.LoadingMarker.TOP_LOADING -> {
                prependTopItems(data)
            }
            ResponseAdapterItem.LoadingMarker.BOTTOM_LOADING -> {
                appendBottomItems(data)
            }
            ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING -> {
                buildDoubleItems(data)
            }
            // No placeholders or padding are added for NONE.
            ResponseAdapterItem.LoadingMarker.NONE -> data.adapterItems
        }

        // The final flag is true only for DOUBLE_LOADING, marking a fully rebuilt list rather than
        // an extension.
        return CheckMarkerResponse(resultList, data, data.loadingMarker == ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING)
    }

    private fun onCheckMarkerResponse(response: CheckMarkerResponse) {
        appFlowTracerHolder.tracer()?.trace(TraceEvent.ChannelMappingEndEvent)
        // Runs on an io thread, hence postValue.
        responseState.postValue(response)
    }

    fun observeResponseState(): LiveData<CheckMarkerResponse> = responseState

    /**
     * Uses setValue, so it must be called on the main thread. From then on setCurrentPosition
     * stops posting focus.
     */
    fun channelLoadingState() {
        loadingFlag.value = true
    }

    /**
     * Main thread only as well. Clearing it lets setCurrentPosition post focus again.
     */
    fun channelLoadedState() {
        loadingFlag.value = false
    }

    // Load New Channels
    fun loadNewBottomChannel(requestBottomCG: LoadBottomChannelRequest) {
        // Finds the last group shown by its last header and hands it to
        // loadNextBottomContentGroup, which loads the following group. A null contentGroupList
        // passes the empty check, because null == true is false.
        addDisposable(
            Single.just(requestBottomCG)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map {
                    // An empty group list, or rows without any header, yields Nothing, and nothing
                    // is loaded.
                    if (it.contentGroupList?.isEmpty() == true) return@map LoadNewChannelResponse.Nothing
                    // Get new contentGroupId
                    val contentGroup =
                        it.adapterList.lastOrNull { item ->
                            item is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
                        }
                            ?: return@map LoadNewChannelResponse.Nothing

                    // Return bottom response
                    LoadNewChannelResponse.BottomChannelResponse(
                        contentGroupId = contentGroup.contentGroupId,
                        adapterList = it.adapterList,
                        contentGroupList = it.contentGroupList
                    )
                }
                .subscribeBy(onSuccess = { response ->
                    if (response is LoadNewChannelResponse.BottomChannelResponse) {
                        // Called on an io thread. It goes into loadAdapterState, whose stopFlow
                        // clears compositeDisposable before the new load starts.
                        loadNextBottomContentGroup(response)
                    }
                })
        )
    }

    /**
     * Loads the group after the given one. Example: with groups [A, B, C] and B as the last header
     * shown, the index is 1 and C is requested with BOTTOM_LOADING. A null group list returns
     * early.
     */
    private fun loadNextBottomContentGroup(response: LoadNewChannelResponse.BottomChannelResponse) {
        // Find last visible cg index
        val lastVisibleIndex =
            response.contentGroupList?.indexOfFirst {
                it.contentGroupId == response.contentGroupId
            } ?: return

        // Get new cg index
        val newIndex = lastVisibleIndex + 1
        // Load data

        val newContentGroup = response.contentGroupList?.get(newIndex) ?: return

        // The new group differs from the current id in normal use, so loadAdapterState starts a
        // load rather than a scroll. The shown rows travel along as adapterItems so
        // appendBottomItems can extend them.
        loadAdapterState(
            EPGChannelsRequestDataHolder(
                contentGroupList = response.contentGroupList,
                contentGroupId = newContentGroup.contentGroupId,
                loadingMarker = ResponseAdapterItem.LoadingMarker.BOTTOM_LOADING,
                adapterItems = response.adapterList
            )
        )
    }

    /**
     * Finds the first group shown by its first header and asks for the group above it, unless that
     * header already belongs to the request's firstContentGroup.
     */
    fun loadNewTopChannel(requestTopCG: LoadTopChannelRequest) {
        addDisposable(
            Single.just(requestTopCG)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map {
                    if (it.contentGroupList?.isEmpty() == true) return@map LoadNewChannelResponse.Nothing

                    // Nothing to load when the first content group is already on the top
                    val firstHeader = it.adapterList.firstOrNull { item ->
                        item is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
                    }
                    // The top of the list has been reached, so there is nothing above to load.
                    if (firstHeader != null && firstHeader.contentGroupId == it.firstContentGroup) {
                        return@map LoadNewChannelResponse.Nothing
                    }

                    // Get new contentGroupId
                    val contentGroup =
                        it.adapterList.firstOrNull { data ->
                            data is EpgBasePreview.ChannelBasePreview.ChannelHeaderPreview
                        }
                            ?: return@map LoadNewChannelResponse.Nothing

                    // Load data
                    LoadNewChannelResponse.TopChannelResponse(
                        contentGroupId = contentGroup.contentGroupId,
                        adapterList = it.adapterList,
                        contentGroupList = it.contentGroupList
                    )
                }
                .subscribeBy(onSuccess = { response ->
                    when (response) {
                        is LoadNewChannelResponse.TopChannelResponse -> {
                            loadNextTopContentGroup(response)
                        }
                    }
                })
        )
    }

    /**
     * Loads the group before the given one. Example: with groups [A, B, C] and B as the first
     * header shown, the index is 1 and A is requested with TOP_LOADING. A group id that is not in
     * the list gives -1 and returns here.
     */
    private fun loadNextTopContentGroup(response: LoadNewChannelResponse.TopChannelResponse) {
        // Find first visible cg index
        val lastVisibleIndex =
            response.contentGroupList?.indexOfFirst {
                it.contentGroupId == response.contentGroupId
            } ?: return

        if (lastVisibleIndex < 0) return
        // Get new cg index
        val newIndex = lastVisibleIndex - 1
        // Load data

        val newContentGroup = response.contentGroupList?.get(newIndex) ?: return

        // The shown rows are passed as adapterItems so prependTopItems can merge the new group
        // above them.
        loadAdapterState(
            EPGChannelsRequestDataHolder(
                contentGroupList = response.contentGroupList,
                contentGroupId = newContentGroup.contentGroupId,
                loadingMarker = ResponseAdapterItem.LoadingMarker.TOP_LOADING,
                adapterItems = response.adapterList
            )
        )
    }

    /**
     * The play origin is recorded before the selection action is posted. postValue delivers later
     * on the main thread, so whoever handles the action sees EPG as the origin.
     */
    fun select(channelUIiModel: SelectedChannel) {
        lastPlayOriginHolder.set(PlayEventOrigin.Player.EPG)
        actionState.postValue(PlayerAction.SelectChannel(channelUIiModel))
    }
}
