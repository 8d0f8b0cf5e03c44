/*
 * Builds the channel column of the EPG grid as a paged list of group headers, channel rows,
 * separators and loading pads. requestChannels picks which content groups to fetch from the
 * channel cache. loadSingleChannelList or loadTwoChannelList map them through mapGroupItems, and
 * an insert function merges the result into the adapter list before it is posted as a ChannelPage.
 * tryLoadTopItems and tryLoadBottomItems page in the group before the first or after the last
 * loaded header, while the favourites methods rebuild every group a cell names through
 * updateCurrentAdapterList. currentGroupId and requestDisposable are shared by these paths, and
 * scroll and focus requests locate a row with findChannelIndex.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.channels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixdezo.tv.R
import com.ixdezo.android.data.cache.CacheParams
import com.ixdezo.android.data.cache.ChannelCache
import com.ixdezo.android.data.cache.policy.CachePolicy
import com.ixdezo.tv.base.BaseViewModel
import com.ixdezo.tv.tracer.AppFlowTracerHolder
import com.ixdezo.tv.tracer.TracerEvents
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipsProvider
import tv.live.switcher.LiveChannelSwitcher
import interactor.GetChannelsInteractor
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.usecase.CacheTimeProvider
import com.ixdezo.tv.usecase.MenuInteractor
import com.brimetec.data.local.ProfileManager
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams
import repository.ContentRepository
import repository.ParentalControlRepository
import events.SwitcherEvents
import rxutils.disposeSafely
import favorites.FavoriteChannelRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import channellist.ChannelListItems.ListItem
import livedata.SingleLiveEvent
import mapper.ChannelItemMapper
import resources.ResourceProvider
import session.UserSession
import toast.ToastEvents
import app.player.SelectedChannel

/**
 * Most work runs on the io scheduler and reports back through LiveData with postValue. Every load
 * reads groups from channelCache under a time-check policy, except favourites after a change,
 * which are refreshed.
 */
class EPGChannelsViewModel(
    private val favoriteChannelRepository: FavoriteChannelRepository,
    private val channelItemMapper: ChannelItemMapper,
    private val zapperFactory: LiveChannelSwitcher.Companion.Factory,
    private val userSession: UserSession,
    private val tipsController: EpgTipsProvider,
    private val resourceProvider: ResourceProvider,
    private val profileManager: ProfileManager,
    private val serverParams: ServerParams,
    private var initialCache: ChannelCache,
    parentalControlRepository: ParentalControlRepository,
    authInMemoryStorage: AuthInMemoryStorage,
    contentRepository: ContentRepository,
    menuInteractor: MenuInteractor,
    menuStateHandler: MenuStateHandler,
    private val cacheTimeProvider: CacheTimeProvider,
    getChannelsUseCase: GetChannelsInteractor
) : BaseViewModel(
    parentalControlRepository,
    authInMemoryStorage,
    contentRepository,
    menuInteractor,
    menuStateHandler
) {

    /**
     * Holds the subscription of the current requestChannels load. requestFocusToChannel refuses to
     * run while it is set and not disposed, and cancelChannelRequest and onCleared dispose it and
     * set it to null.
     */
    private var requestDisposable: Disposable? = null

    /**
     * The switcher is built from the factory only on first use, which is inside findChannelIndex,
     * where it supplies the selected channel number.
     */
    private val channelZapperLazy = lazy {
        zapperFactory.create(getChannelsUseCase)
    }

    /**
     * Id of the group last passed to requestChannels; "-1" matches no request, so the next request
     * of any group loads. A matching id makes requestChannels scroll instead of load.
     */
    private var currentGroupId = "-1"

    /**
     * Every load goes through this cache, which starts as the injected initialCache.
     */
    private var channelCache = initialCache

    /**
     * Single-shot events: both toast messages and switcher changes are posted here, so
     * getToastEvents observers receive either type.
     */
    private val toastLiveData = SingleLiveEvent<Any>()
    private val scrollPositionLiveData = MutableLiveData<ScrollPosition>()
    private val loadingLiveData = MutableLiveData(false)
    private val refreshingLiveData = MutableLiveData(false)
    private val channelListLiveData = MutableLiveData<List<ListItem>>()
    private val focusPositionLiveData = MutableLiveData<Int>()
    /**
     * Pages produced by requestChannels, holding the merged list, the raw response and whether the
     * page was built by DOUBLE_LOADING.
     */
    private val adapterItemsLiveData = MutableLiveData<ChannelPage>()
    /**
     * True until the first scrollAdapterToPosition, which animates once and then clears it; later
     * calls scroll without animation, and scrollToPosition never animates.
     */
    private var scrollAnimation = true

    // Padding items placed at both ends of every adapter list
    private val emptyListItems = listOf(ListItem.LoadingItem)

    /**
     * Merges a group fetched above the loaded ones. Padding and separators are stripped from the
     * current adapter list, the new group's rows go in front, and then separators and padding are
     * rebuilt. A leading separator, tagged with the first header's group, is added unless the
     * focused group id is the first group in contentGroupList. A trailing one, tagged with that
     * same first header, is added when the last header is not the last group. first throws when
     * the list holds no header, which ends the load in requestChannels' error handler.
     */
    private fun insertTopItems(responseItem: ResponseAdapterItem): MutableList<ListItem> {
        val adapterItems = responseItem.adapterItems.toMutableList()
        adapterItems.removeAll { it is ListItem.GroupSeparator || it is ListItem.LoadingItem }
        adapterItems.addAll(0, responseItem.responseItemData)

        if (responseItem.contentGroupList[0].id != responseItem.focusedContentGroupId) {
            val group = adapterItems.first { it is ListItem.GroupHeader }
            adapterItems.add(0, ListItem.GroupSeparator(group.groupId))
        }

        if (responseItem.contentGroupList[responseItem.contentGroupList.size - 1].id != adapterItems.lastOrNull { it is ListItem.GroupHeader }?.groupId
        ) {
            val group = adapterItems.first { it is ListItem.GroupHeader }
            adapterItems.add(ListItem.GroupSeparator(group.groupId))
        }

        adapterItems.addAll(0, emptyListItems)
        adapterItems.addAll(emptyListItems)

        return adapterItems
    }

    /**
     * Builds the page from the fetched rows alone and drops the previous adapter list; separators
     * follow the same rule as insertBottomItems. Example: for groups [A, B, C] with only A
     * fetched, first header A is the first group, so there is no leading separator. Last header A
     * is not C, so GroupSeparator(A) is added, giving [Loading, A header, A rows, Separator(A),
     * Loading].
     */
    private fun insertDoubleAnyItems(responseItem: ResponseAdapterItem): MutableList<ListItem> {
        val adapterItems = responseItem.responseItemData.toMutableList()
        adapterItems.removeAll { it is ListItem.LoadingItem || it is ListItem.GroupSeparator }

        if (responseItem.contentGroupList[0].id != adapterItems.firstOrNull { it is ListItem.GroupHeader }?.groupId
        ) {
            val group = adapterItems.first { it is ListItem.GroupHeader }
            adapterItems.add(0, ListItem.GroupSeparator(group.groupId))
        }

        if (responseItem.contentGroupList[responseItem.contentGroupList.size - 1].id != adapterItems.lastOrNull { it is ListItem.GroupHeader }?.groupId
        ) {
            val group = adapterItems.first { it is ListItem.GroupHeader }
            adapterItems.add(ListItem.GroupSeparator(group.groupId))
        }

        adapterItems.addAll(0, emptyListItems)
        adapterItems.addAll(emptyListItems)

        return adapterItems
    }

    /**
     * Appends a group fetched below the loaded ones. Example: for groups [A, B, C], an adapter
     * holding B and a fetched C, first header B is not A after the append, so GroupSeparator(B)
     * goes in front. Last header C is the last group, so nothing is added at the end, giving
     * [Loading, Separator(B), B rows, C rows, Loading].
     */
    private fun insertBottomItems(responseItem: ResponseAdapterItem): MutableList<ListItem> {
        val adapterItems = responseItem.adapterItems.toMutableList()
        adapterItems.removeAll { it is ListItem.GroupSeparator || it is ListItem.LoadingItem }
        adapterItems.addAll(adapterItems.size, responseItem.responseItemData)

        if (responseItem.contentGroupList[0].id != adapterItems.firstOrNull { it is ListItem.GroupHeader }?.groupId) {
            val group = adapterItems.first { it is ListItem.GroupHeader }
            adapterItems.add(0, ListItem.GroupSeparator(group.groupId))
        }

        if (responseItem.contentGroupList[responseItem.contentGroupList.size - 1].id != adapterItems.lastOrNull { it is ListItem.GroupHeader }?.groupId
        ) {
            val group = adapterItems.first { it is ListItem.GroupHeader }
            adapterItems.add(ListItem.GroupSeparator(group.groupId))
        }

        adapterItems.addAll(0, emptyListItems)
        adapterItems.addAll(emptyListItems)

        return adapterItems
    }

    /**
     * Loads one group under the time-check policy with the provider's cache time. It zips the
     * result with the request so the mapper has the request's group list and marker alongside the
     * rows. The previous adapter list is carried along untouched for the insert functions to
     * merge.
     */
    private fun loadSingleChannelList(request: SingleChannelRequest): Single<ResponseAdapterItem.SingleContentGroupAdapterItem> {
        AppFlowTracerHolder.getEpgGridTracer().onEvent(TracerEvents.ChannelsRequestEvent(request.initialGroupId))
        val requestSingle = Single.just(request)
        val channelsSingle = channelCache.load(
            CacheParams.Channels(request.initialGroupId),
            CachePolicy(CachePolicy.Type.TIME_CHECK, cacheTimeProvider.getCacheTime())
        )
        return Single.zip(
            requestSingle,
            channelsSingle,
            BiFunction<SingleChannelRequest, List<ListItem>, ResponseAdapterItem.SingleContentGroupAdapterItem> { singleRequest, channelItems ->
                AppFlowTracerHolder.getEpgGridTracer().onEvent(TracerEvents.ChannelLoadedEvent)
                // The !! throws when initialGroupId is not in contentGroupList; requestChannels
                // has already turned that case into an error before calling here.
                val contentGroup =
                    singleRequest.contentGroupList.firstOrNull { it.id == singleRequest.initialGroupId }!!
                val items = mapGroupItems(
                    groupId = singleRequest.initialGroupId,
                    groupName = contentGroup.name,
                    adapterChannels = channelItems,
                    emptyFavoritesDescription = userSession.emptyFavoritesDescription.orEmpty()
                )
                ResponseAdapterItem.SingleContentGroupAdapterItem(
                    singleRequest.initialGroupId,
                    singleRequest.contentGroupList,
                    singleRequest.loadingMarker,
                    items,
                    singleRequest.adapterItems
                )
            }
        )
    }

    /**
     * Loads two groups in parallel through zip. It returns them as one list, already padded with
     * loading items at both ends, with the toGroupId section first. Only fromGroupId is reported
     * to the tracer.
     */
    private fun loadTwoChannelList(request: TwoChannelRequest): Single<ResponseAdapterItem> {
        AppFlowTracerHolder.getEpgGridTracer().onEvent(TracerEvents.ChannelsRequestEvent(request.fromGroupId))
        val requestSingle = Single.just(request)
        val fromGroupSingle = channelCache.load(
            CacheParams.Channels(request.fromGroupId),
            CachePolicy(CachePolicy.Type.TIME_CHECK, cacheTimeProvider.getCacheTime())
        )
        val toGroupSingle = channelCache.load(
            CacheParams.Channels(request.toGroupId),
            CachePolicy(CachePolicy.Type.TIME_CHECK, cacheTimeProvider.getCacheTime())
        )
        return Single.zip(
            requestSingle,
            fromGroupSingle,
            toGroupSingle,
            Function3<TwoChannelRequest, List<ListItem>, List<ListItem>, ResponseAdapterItem> { twoRequest, fromGroupChannels, toGroupChannels ->
                val items = mutableListOf<ListItem>()
                // toGroupName holds the name of fromGroupId's group and fromGroupName that of
                // toGroupId, so each header below still gets its own group's name. A group missing
                // from contentGroupList is left out of the list.
                val toGroupName =
                    twoRequest.contentGroupList.firstOrNull { it.id == twoRequest.fromGroupId }?.name
                val fromGroupName =
                    twoRequest.contentGroupList.firstOrNull { it.id == twoRequest.toGroupId }?.name

                val emptyFavoritesDescription = userSession.emptyFavoritesDescription.orEmpty()

                // The section of toGroupId is added first, then that of fromGroupId.
                if (fromGroupName != null) {
                    items.addAll(
                        mapGroupItems(
                            groupId = twoRequest.toGroupId,
                            groupName = fromGroupName,
                            adapterChannels = toGroupChannels,
                            emptyFavoritesDescription = emptyFavoritesDescription
                        )
                    )
                }

                if (toGroupName != null) {
                    items.addAll(
                        mapGroupItems(
                            groupId = twoRequest.fromGroupId,
                            groupName = toGroupName,
                            adapterChannels = fromGroupChannels,
                            emptyFavoritesDescription = emptyFavoritesDescription
                        )
                    )
                }

                items.addAll(0, emptyListItems)
                items.addAll(emptyListItems)

                ResponseAdapterItem.TwoContentGroupAdapterItem(
                    twoRequest.toGroupId,
                    twoRequest.fromGroupId,
                    twoRequest.contentGroupList,
                    items,
                    twoRequest.adapterItems
                )
            }
        )
    }

    /**
     * Turns one group's cached channels into a header followed by rows. An empty FAVORITES group
     * gets the EmptyFavorites placeholder instead of mapper output. Otherwise the mapper receives
     * whether the active profile counts as logged in against the server's anonymous login, plus
     * the group id and the empty-favourites text.
     */
    private fun mapGroupItems(
        groupId: String,
        groupName: String,
        adapterChannels: List<ListItem>,
        emptyFavoritesDescription: String
    ): List<ListItem> {
        val criticalSectionItems = mutableListOf<ListItem>()

        if (groupId == "FAVORITES" && adapterChannels.isEmpty()) {
            criticalSectionItems.add(ListItem.GroupHeader(groupName, groupId))
            criticalSectionItems.add(ListItem.EmptyFavorites)
        } else {
            criticalSectionItems.add(ListItem.GroupHeader(groupName, groupId))
            criticalSectionItems.addAll(
                channelItemMapper.map(
                    adapterChannels,
                    profileManager.getActive().isLoggedIn(serverParams.getAnonymousLogin()),
                    groupId,
                    emptyFavoritesDescription
                )
            )
        }

        return criticalSectionItems
    }

    // Rebuilds the whole adapter list from the cached channels of every loaded group
    private fun updateCurrentAdapterList(source: WelviLiaSource): List<ListItem> {
        val items = ArrayList<ListItem>()
        // Duplicates and empty ids are dropped, so a group listed twice in the source appears
        // once. An empty result makes groupIds[0] below throw, as does a group id missing from
        // contentGroupList inside the loop.
        val groupIds = source.groupIds.distinct().filter { it != "" }
        for (groupId in groupIds) {
            val contentGroup = source.contentGroupList.first { it.id == groupId }
            val groupName = contentGroup.name
            // blockingGet waits for the cache; both favourites callers run this on the io
            // scheduler.
            val channels = channelCache.load(
                CacheParams.Channels(groupId),
                // The favourites just changed: their group is read anew (the cache kept it as it was before).
                CachePolicy(if (groupId == "FAVORITES") CachePolicy.Type.REFRESH else CachePolicy.Type.TIME_CHECK, cacheTimeProvider.getCacheTime())
            ).blockingGet()
            items.addAll(
                mapGroupItems(groupId, groupName, channels, userSession.emptyFavoritesDescription.orEmpty())
            )
        }
        // Removes any padding or separators in the mapped rows before they are rebuilt below.
        items.removeAll { it is ListItem.LoadingItem || it is ListItem.GroupSeparator }

        // A leading separator is added when the first loaded group is not the catalogue's first.
        // It uses the first header's group id, and first throws if no header exists.
        if (source.contentGroupList[0].id != groupIds[0]) {
            val group = items.first { it is ListItem.GroupHeader }
            items.add(0, ListItem.GroupSeparator(group.groupId))
        }

        // A trailing separator is added when the last loaded group is not the catalogue's last. It
        // also takes the first header's id, or an empty id when there is no header.
        if (source.contentGroupList[source.contentGroupList.size - 1].id != groupIds[groupIds.size - 1]) {
            val size = items.size
            val group = items.firstOrNull { it is ListItem.GroupHeader }
            items.add(size, ListItem.GroupSeparator(group?.groupId ?: ""))
        }

        items.addAll(0, emptyListItems)
        items.addAll(emptyListItems)

        return items
    }

    /**
     * Disposes the channel request before the base class's own onCleared runs.
     */
    override fun onCleared() {
        requestDisposable?.disposeSafely()
        requestDisposable = null
        super.onCleared()
    }

    // Public getters for LiveData access
    fun getScrollPositionLive(): LiveData<ScrollPosition> = scrollPositionLiveData

    fun getRefreshingLive(): LiveData<Boolean> = refreshingLiveData

    /**
     * Carries full lists rebuilt after a favourites change, separate from the paged ChannelPage
     * stream.
     */
    fun getChannelListPublic(): LiveData<List<ListItem>> = channelListLiveData

    fun getLoadingLive(): LiveData<Boolean> = loadingLiveData

    /**
     * These use setValue, so these two must be called on the main thread; requestFocusToChannel
     * refuses to run while the flag is true.
     */
    fun resetLoadingState() {
        loadingLiveData.value = false
    }

    fun startLoading() {
        loadingLiveData.value = true
    }

    /**
     * Goes out on the toast stream rather than on a stream of its own.
     */
    fun emitSwitcherEvent(request: SelectedChannel) {
        toastLiveData.postValue(SwitcherEvents.SwitcherChange(request))
    }

    /**
     * Marks the favourites as changed for the tips provider and removes the channel on io. It then
     * rebuilds every group the cell lists with updateCurrentAdapterList and posts the new list.
     * Any failure, including an exception from the rebuild, reaches handleError.
     */
    fun removeChannelFromFavorite(item: ChannelCell) {
        tipsController.setFavoritesChanged(true)
        addDisposable(
            Single.just(item)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map { cell ->
                    favoriteChannelRepository.removeFromFavorites(cell.channelItem.channelId).blockingGet()
                        ?.let { cell }
                }
                .map { updateCurrentAdapterList(it!!) }
                .subscribe(
                    { channelListLiveData.postValue(it) },
                    { handleError(it) }
                )
        )
    }

    /**
     * A blocked channel only produces a toast and leaves favourites and tips untouched. Otherwise
     * the add follows the same path as removeChannelFromFavorite, and the cell is passed on
     * whatever addToFavorites returns.
     */
    fun addChannelToFavorites(item: ChannelCell) {
        if (item.channelItem.isFavoriteBlocked) {
            toastLiveData.postValue(
                ToastEvents.ShowToast(resourceProvider.getString(R.string.toast_add_channel_to_favorites_blocked))
            )
        } else {
            tipsController.setFavoritesChanged(true)
            addDisposable(
                Single.just(item)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .map { cell ->
                        favoriteChannelRepository.addToFavorites(cell.channelItem.channelId).blockingGet()
                        cell
                    }
                    .map { updateCurrentAdapterList(it) }
                    .subscribe(
                        { channelListLiveData.postValue(it) },
                        { handleError(it) }
                    )
            )
        }
    }

    /**
     * Decides on io whether a group can be appended below. An empty group list or an adapter list
     * with no header stops here. A null group list passes, but loadBottomItems then does nothing.
     * Only a Bottom result goes on, and its requestChannels call happens on the io thread.
     */
    fun tryLoadBottomItems(input: BottomLoadInput) {
        addDisposable(
            Single.just(input)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map<LoadMoreResult> { loadInput ->
                    val groups = loadInput.contentGroupList
                    if (groups != null && groups.isEmpty()) {
                        return@map LoadMoreResult.None
                    }
                    val lastHeader = loadInput.adapterItems.lastOrNull { it is ListItem.GroupHeader }
                        ?: return@map LoadMoreResult.None
                    LoadMoreResult.Bottom(lastHeader.groupId, loadInput.adapterItems, loadInput.contentGroupList)
                }
                .subscribeBy(onSuccess = { result ->
                    if (result is LoadMoreResult.Bottom) {
                        loadBottomItems(result)
                    }
                })
        )
    }

    /**
     * Counterpart of tryLoadBottomItems for the top. It also stops when the first header already
     * belongs to input.groupId, and the second firstOrNull finds the same header as the first.
     */
    fun tryLoadTopItems(input: TopLoadInput) {
        addDisposable(
            Single.just(input)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map<LoadMoreResult> { loadInput ->
                    val groups = loadInput.contentGroupList
                    if (groups != null && groups.isEmpty()) {
                        return@map LoadMoreResult.None
                    }
                    val firstHeader = loadInput.adapterItems.firstOrNull { it is ListItem.GroupHeader }
                    if (firstHeader != null && firstHeader.groupId == loadInput.groupId) {
                        return@map LoadMoreResult.None
                    }
                    val topHeader = loadInput.adapterItems.firstOrNull { it is ListItem.GroupHeader }
                        ?: return@map LoadMoreResult.None
                    LoadMoreResult.Top(topHeader.groupId, loadInput.adapterItems, loadInput.contentGroupList)
                }
                .subscribeBy(onSuccess = { result ->
                    if (result is LoadMoreResult.Top) {
                        loadTopItems(result)
                    }
                })
        )
    }

    /**
     * Example: for groups [A, B, C], last header B gives index 1, then 2, so C is requested with
     * BOTTOM_LOADING. Last header C gives 3, which is past the end, so nothing loads.
     */
    private fun loadBottomItems(result: LoadMoreResult.Bottom) {
        val groups = result.contentGroupList
        if (groups != null) {
            var index = groups.indexOfFirst { it.id == result.groupId }
            // An unknown group yields the first group
            index++
            if (index >= groups.size) {
                return
            }
            val nextGroupId = groups[index].id
            requestChannels(
                ChannelRequest(groups, nextGroupId, ResponseAdapterItem.LoadingMarker.BOTTOM_LOADING, result.adapterItems)
            )
        }
    }

    /**
     * Example: for groups [A, B, C], first header B gives index 1, so A is requested with
     * TOP_LOADING. A first header of A, or a group not in the list, gives 0 or -1, and nothing
     * loads.
     */
    private fun loadTopItems(result: LoadMoreResult.Top) {
        val groups = result.contentGroupList
        if (groups != null) {
            var index = groups.indexOfFirst { it.id == result.groupId }
            if (index <= 0) {
                return
            }
            index--
            val previousGroupId = groups[index].id
            requestChannels(
                ChannelRequest(groups, previousGroupId, ResponseAdapterItem.LoadingMarker.TOP_LOADING, result.adapterItems)
            )
        }
    }

    /** Pages start from scratch: the last requested group is forgotten, so a group asked for again loads again. */
    fun resetPagination() {
        currentGroupId = "-1"
    }

    /**
     * Loads a page only for a group different from currentGroupId; the same group again just
     * scrolls to its channel. Any earlier load is cancelled first. cancelChannelRequest also
     * clears compositeDisposable, so it has to run before the new subscription is added there, or
     * the new load would be disposed as well.
     */
    fun requestChannels(request: ChannelRequest) {
        if (currentGroupId != request.groupId) {
            cancelChannelRequest()
            // Set before the load finishes, so a repeated request for the same group goes to
            // scrollToPosition even if this load was cancelled; a failed load forgets it below.
            currentGroupId = request.groupId
            requestDisposable = Single.just(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap<ResponseAdapterItem> { channelRequest ->
                    val index = channelRequest.contentGroupList.indexOfFirst { it.id == channelRequest.groupId }
                    // An unknown group becomes an error, which onError below reports.
                    if (index == -1) {
                        throw Exception("Content group not found")
                    }
                    // A plain request loads the previous group together with the requested one.
                    // For the first group, it loads the requested group alone as DOUBLE_LOADING.
                    // Example: for groups [A, B, C] with B requested, A and B go through
                    // loadTwoChannelList.
                    if (channelRequest.loadingMarker != ResponseAdapterItem.LoadingMarker.TOP_LOADING &&
                        channelRequest.loadingMarker != ResponseAdapterItem.LoadingMarker.BOTTOM_LOADING
                    ) {
                        if (index != 0) {
                            loadTwoChannelList(
                                TwoChannelRequest(
                                    channelRequest.contentGroupList[index - 1].id,
                                    channelRequest.groupId,
                                    channelRequest.contentGroupList,
                                    channelRequest.adapterItems
                                )
                            )
                        } else {
                            loadSingleChannelList(
                                SingleChannelRequest(
                                    channelRequest.contentGroupList,
                                    channelRequest.groupId,
                                    ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING,
                                    channelRequest.adapterItems
                                )
                            )
                        }
                    } else {
                        // TOP_LOADING and BOTTOM_LOADING fetch only the requested group and keep
                        // their marker for the merge below.
                        loadSingleChannelList(
                            SingleChannelRequest(
                                channelRequest.contentGroupList,
                                channelRequest.groupId,
                                channelRequest.loadingMarker,
                                channelRequest.adapterItems
                            )
                        )
                    }
                }
                .map { responseItem ->
                    val list: List<ListItem> = when (responseItem.loadingMarker) {
                        // Each marker picks a merge. NONE passes the loaded rows through
                        // unchanged, with no separators or padding added here.
                        ResponseAdapterItem.LoadingMarker.TOP_LOADING -> insertTopItems(responseItem)
                        ResponseAdapterItem.LoadingMarker.BOTTOM_LOADING -> insertBottomItems(responseItem)
                        ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING -> insertDoubleAnyItems(responseItem)
                        ResponseAdapterItem.LoadingMarker.NONE -> responseItem.responseItemData
                    }
                    // The flag tells observers the page was built from the fetched rows alone
                    // rather than merged into the previous list.
                    ChannelPage(
                        list,
                        responseItem,
                        responseItem.loadingMarker == ResponseAdapterItem.LoadingMarker.DOUBLE_LOADING
                    )
                }
                .subscribe(
                    {
                        AppFlowTracerHolder.getEpgGridTracer().onEvent(TracerEvents.ChannelsShownEvent)
                        adapterItemsLiveData.postValue(it)
                    },
                    {
                        // Forgetting the group lets the same request load again instead of
                        // scrolling in a list that never arrived.
                        currentGroupId = "-1"
                        handleError(it)
                    }
                )
                .addTo(compositeDisposable)
        } else {
            scrollToPosition(request)
        }
    }

    /**
     * Finds the row to focus on io and posts its index, which is -1 when nothing matches. While
     * requestDisposable is set and not disposed, or the loading flag is true, it throws. The empty
     * error handler then drops the request, so no focus is posted.
     */
    fun requestFocusToChannel(request: FocusRequest) {
        addDisposable(
            Single.just(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map { focusRequest ->
                    val disposable = requestDisposable
                    if (disposable != null && !disposable.isDisposed || loadingLiveData.value == true) {
                        throw Exception("channels is loading")
                    }
                    // With a channel id, the exact row is searched; without one, the selected or
                    // first channel of the group is used.
                    focusRequest.channelId?.let {
                        findGroupChannelIndex(focusRequest.adapterItems, focusRequest.groupId, it)
                    } ?: findChannelIndex(focusRequest.adapterItems, focusRequest.groupId)
                }
                .subscribe(
                    { focusPositionLiveData.postValue(it) },
                    { }
                )
        )
    }

    /**
     * Unlike the other helpers, the result is observed on the main thread and set with setValue.
     * The subscription is added to compositeDisposable, so cancelChannelRequest drops a pending
     * scroll.
     */
    fun scrollAdapterToPosition(request: ScrollRequest) {
        Single.just(request)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { scrollRequest ->
                val animate = scrollAnimation
                if (animate) {
                    scrollAnimation = false
                }
                // A group with no matching row gives -1, so the list access throws and the empty
                // handler drops the scroll. A non-channel row such as EmptyFavorites gives a null
                // channel.
                val position = findChannelIndex(scrollRequest.adapterItems, scrollRequest.target.targetGroupId)
                val channel = scrollRequest.adapterItems[position] as? ListItem.ChannelItem
                ScrollPosition(position, animate, channel)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { scrollPositionLiveData.value = it },
                { }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Used by requestChannels when the group is already current, and it never animates. The index
     * is computed twice with the same result. A missing row throws on the -1 index and is dropped
     * silently.
     */
    fun scrollToPosition(request: ChannelRequest) {
        addDisposable(
            Single.just(request)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map { channelRequest ->
                    val position = findChannelIndex(channelRequest.adapterItems, channelRequest.groupId)
                    val channel = channelRequest.adapterItems[position] as? ListItem.ChannelItem
                    ScrollPosition(
                        findChannelIndex(channelRequest.adapterItems, channelRequest.groupId),
                        false,
                        channel
                    )
                }
                .subscribe(
                    { scrollPositionLiveData.postValue(it) },
                    { }
                )
        )
    }

    fun getAdapterItemsLive(): LiveData<ChannelPage> = adapterItemsLiveData

    fun getToastEvents(): LiveData<Any> = toastLiveData

    fun getFocusPositionLive(): LiveData<Int> = focusPositionLiveData

    private fun getChannelZapper(): LiveChannelSwitcher = channelZapperLazy.value

    /**
     * Also clears compositeDisposable. This disposes every subscription added there, including
     * pending scrollAdapterToPosition work, while leaving the container usable for new ones.
     */
    fun cancelChannelRequest() {
        requestDisposable?.disposeSafely()
        compositeDisposable.clear()
        requestDisposable = null
    }

    /**
     * Example: in group B with the switcher's selected number 7, the ChannelItem with channelId 7
     * and groupId B wins. If that is absent, B's first channel is used; if B has none, the result
     * is -1, except that FAVORITES falls back to its EmptyFavorites row. The first
     * getSelectedNumber call creates the switcher.
     */
    private fun findChannelIndex(list: List<ListItem>, groupId: String): Int {
        var index = list.indexOfFirst {
            it is ListItem.ChannelItem && it.channelId == getChannelZapper().getSelectedNumber() && it.groupId == groupId
        }
        if (index == -1) {
            index = list.indexOfFirst { it is ListItem.ChannelItem && it.groupId == groupId }
        }
        if (index == -1 && groupId == "FAVORITES") {
            return list.indexOfFirst { it is ListItem.EmptyFavorites }
        }
        return index
    }

    /**
     * Matches a channel by id, or the EmptyFavorites placeholder by its itemId as text, only
     * inside the given group; the result is -1 when none match.
     */
    private fun findGroupChannelIndex(list: List<ListItem>, groupId: String, index: String) =
        list.indexOfFirst {
            (it is ListItem.ChannelItem && it.channelId == index || it is ListItem.EmptyFavorites && it.itemId.toString() == index) && it.groupId == groupId
        }
}
