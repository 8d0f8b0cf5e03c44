/*
 * Loads one channel's EPG programs over a range of days for a TV grid and turns clicks on programs
 * into navigation events. requestProgram cancels earlier work, sets the repository's time range
 * and fetches EPG documents on an io thread. It maps them, sorts them by start time and hands them
 * to buildProgramGrid, which groups them into day rows, pads both lists with placeholders and
 * picks a focus index before both lists are posted to LiveData. startPeriodicUpdate then refreshes
 * the posted grid's playing flags, catchup states and focus every few seconds, asking
 * LiveControlHost what is playing. All subscriptions are stopped through clearSubscriptions, which
 * runs on reset, clearPrograms, onCleared and the observed owner's destroy.
 */
package com.ixdezo.tv.ui.live.new_epg.grid.programs

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import catchup.CatchupRules
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.base.BaseViewModel
import com.ixdezo.tv.ui.live.control.LiveControlHost
import com.ixdezo.tv.ui.live.new_epg.tips.EpgTipsProvider
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.usecase.MenuInteractor
import com.brimetec.base.error.TvError
import com.brimetec.domain.auth.AuthInMemoryStorage
import repository.ContentRepository
import repository.ParentalControlRepository
import common.TimeZones
import events.SwitcherEvents
import info.ChannelInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import channellist.ChannelListItems.LineState
import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import channellist.ChannelListItems.ProgramItem.PlaceholderProgramItem
import channellist.ChannelListItems.Row
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import keys.ChannelKey
import livedata.SingleLiveEvent
import logging.Logger
import mappers.ProgramItemMapper
import org.joda.time.DateTime
import live.LiveRepository

/**
 * Also a DefaultLifecycleObserver, so once registered with an owner, that owner's destroy clears
 * all subscriptions.
 */
class EPGProgramsChannelViewModel(
    private val epgRepository: LiveRepository,
    private val programItemMapper: ProgramItemMapper,
    private val epgTipsController: EpgTipsProvider,
    private val liveControlHost: LiveControlHost,
    parentalControlRepository: ParentalControlRepository,
    storage: AuthInMemoryStorage,
    contentRepository: ContentRepository,
    interactor: MenuInteractor,
    handler: MenuStateHandler
) : BaseViewModel(parentalControlRepository, storage, contentRepository, interactor, handler),
    DefaultLifecycleObserver {
    /**
     * Holds the EPG request pipelines started by requestProgram; cleared on every reset so a new
     * request replaces the old one.
     */
    private val disposables = CompositeDisposable()
    /**
     * Handle to the single refresh timer, kept apart so it can be stopped and replaced without
     * touching other subscriptions.
     */
    private var periodicUpdate: Disposable? = null

    /**
     * Day rows, placeholders included, posted together with the grid on success and left unchanged
     * when loading fails.
     */
    private val channelLiveData = MutableLiveData<List<Row>>()
    val channelLiveDataView: LiveData<List<Row>> = channelLiveData

    /**
     * Program grid with its focus index: posted by requestProgram, rewritten by updatePrograms,
     * and reset to empty when the EPG load fails.
     */
    private val programGridData = MutableLiveData<ProgramItemsState>()
    val programGridLive: LiveData<ProgramItemsState> = programGridData

    private val dateHeaderData = MutableLiveData<DateHeaderState>()
    val dateHeaderLive: LiveData<DateHeaderState> = dateHeaderData

    private val actionRelay = SingleLiveEvent<SwitcherEvents>()
    val actionStream: LiveData<SwitcherEvents> = actionRelay
    /**
     * Set by requestProgram and read by buildProgramGrid's focus lookup, so it must be assigned
     * before the grid is built.
     */
    var selectedChannelId: String = ""
        private set
    private var selectedChannelTitle: String = ""

    /**
     * Three placeholder rows go on each side of the day rows and two placeholder items on each
     * side of the grid; findFocusIndex depends on the item count.
     */
    private val channelPlaceholders = List(3) { Row.Placeholder }
    private val programPlaceholders = List(2) { PlaceholderProgramItem }

    /**
     * Rule order matters: on-air live programs win, then live programs still in the catch-up
     * window or recorded ones (&& binds tighter than ||, so isRecorded alone is enough), then a
     * live program not yet started throws NoDataError; everything else is NOT_AVAILABLE.
     */
    @Throws(General.NoDataError::class)
    private fun resolveCatchupState(item: AvailableProgramItem): CatchupState =
        when {
            item.preview.isLiveChannel && CatchupRules.isOnAir(item.startTime, item.endTime) ->
                CatchupState.IN_LIVE

            item.preview.isLiveChannel && CatchupRules.isInCatchupWindow(item.endTime) || item.preview.isRecorded ->
                CatchupState.AVAILABLE

            item.preview.isLiveChannel && !CatchupRules.hasStarted(item.startTime) ->
                throw General.NoDataError("Couldn't show details")

            else -> CatchupState.NOT_AVAILABLE
        }

    /**
     * Clears the inherited compositeDisposable, stops the timer and clears the request pipelines;
     * clear rather than dispose keeps both containers usable for later requests.
     */
    private fun clearSubscriptions() {
        compositeDisposable.clear()
        dispose()
        disposables.clear()
    }

    /**
     * First choice is the first item flagged current or IN_LIVE; without one, the fallback is
     * lastIndex minus the trailing placeholder count, the last real program: 5 programs padded to
     * 9 items give 8 - 2 = 6. When the channel is playing, the playing program's index overrides
     * both if it is found.
     */
    private fun findFocusIndex(list: List<ProgramItem>, channelId: String): Int {
        val focusedItem = list.firstOrNull { it ->
            it is AvailableProgramItem && (it.isCurrent || it.catchupState == CatchupState.IN_LIVE)
        }
        val focusIndex = when (list.indexOf(focusedItem)) {
            -1 -> list.lastIndex - programPlaceholders.size
            else -> list.indexOf(focusedItem)
        }
        if (liveControlHost.isChannelPlaying(channelId)) {
            val item = list.firstOrNull { item ->
                item is AvailableProgramItem && liveControlHost.isProgramPlaying(
                    item.channelId, item.preview
                )
            }

            return list.indexOf(item).takeIf { it != -1 } ?: focusIndex
        }
        return focusIndex
    }

    /**
     * Posts today's date as a dd.MM DayHeader, e.g. 5 March gives "05.03"; postValue lets this run
     * from requestProgram's io thread.
     */
    private fun updateCurrentDate() {
        val dataFormat = SimpleDateFormat("dd.MM", Locale.getDefault())
        val dateText = dataFormat.format(System.currentTimeMillis())
        dateHeaderData.postValue(LoadingState.DayHeader(dateText))
    }

    /**
     * Builds one header row per distinct date from a start-time-sorted list; every item must be an
     * AvailableProgramItem or the cast throws. The list is copied but the items are shared, so
     * line states set here change the caller's items.
     */
    private fun groupProgramsByDay(
        list: List<ProgramItem>,
        currentData: String,
        selectedChannelId: String,
    ): Pair<List<ProgramItem>, List<Row>> {
        val rowList = mutableListOf<Row>()
        val gridList = list.toMutableList()
        list.forEachIndexed { i, ap ->
            ap as AvailableProgramItem
            // The first item carrying a date not yet seen opens a new row.
            if (rowList.firstOrNull { it.date == ap.date } == null) {
                // Today's row is found by comparing the item's date with the dd.MM string, so it
                // only matches if item dates use that same pattern.
                if (ap.date == currentData) {
                    val itemHeader = Row.Channel(
                        selectedChannelId,
                        UUID.randomUUID().toString(),
                        title = ap.date,
                        startTime = ap.startTime,
                        endTime = ap.endTime,
                        isAvailable = liveControlHost.isProgramPlaying(ap.channelId, ap.preview),
                    )
                    rowList.add(itemHeader)
                } else {
                    // Other days are titled with the weekday name of the program's start day in
                    // the default locale.
                    val date = DateTime(ap.startTime)
                    val dataFormat = SimpleDateFormat("EEEE", Locale.getDefault())
                    val dateText = dataFormat.format(date.withTimeAtStartOfDay().millis)
                    rowList.add(
                        Row.Day(
                            selectedChannelId,
                            UUID.randomUUID().toString(),
                            title = dateText,
                            data = ap.date,
                            startTime = ap.startTime,
                            endTime = ap.endTime,
                            isAvailable = liveControlHost.isProgramPlaying(ap.channelId, ap.preview)
                        )
                    )
                }
                // The previous day's row ends where the previous program ends
                if (i > 0) {
                    rowList[rowList.lastIndex - 1].endTime = (gridList[i - 1] as AvailableProgramItem).endTime
                }
                // The first item of a day gets the bottom line and the previous day's last item
                // the top line; at i = 0 the index -1 throws and runCatching swallows it.
                ap.lineState = LineState.BottomLineState
                kotlin.runCatching {
                    (gridList[i - 1] as AvailableProgramItem).lineState = LineState.TopLineState
                }
            } else {
                // Only a playing program after the first of its day focuses the row; the first
                // item's playing state goes to the row's isAvailable instead.
                if (liveControlHost.isProgramPlaying(ap.channelId, ap.preview)) {
                    rowList.last().isFocused = true
                }
            }
            // The last program closes the last row. Example: A yesterday, then B and C today, give
            // a Day row ending at A's end and a Channel row ending at C's end.
            if (i == gridList.size - 1) {
                rowList.last().endTime = ap.endTime
            }
        }

        // Without a playing program, focus the current day's row or else the last real row
        if (rowList.firstOrNull { it.isFocused } == null) {
            val channelRow = rowList.firstOrNull { it is Row.Channel }
            if (channelRow == null) {
                // No placeholders have been added yet, so this is simply the last row.
                rowList.lastOrNull { it !is Row.Placeholder }?.isFocused = true
            } else {
                channelRow.isFocused = true
            }
        }
        return gridList to rowList
    }

    /**
     * Padding is added only to non-empty lists, so an empty EPG yields empty rows and an empty
     * grid. Example: 5 programs over 2 days give 9 grid items and 8 rows.
     */
    private fun buildProgramGrid(
        filteredList: List<ProgramItem>,
        now: DateTime,
        selectedChannelId: String
    ): ProgramLoadResult {
        val dataFormat = SimpleDateFormat("dd.MM", Locale.getDefault())
        val dateText = dataFormat.format(now.withTimeAtStartOfDay().millis)
        val (gridList, rowList) = groupProgramsByDay(filteredList, dateText, selectedChannelId)
        val updateGridList = gridList.toMutableList()
        val updateRowList = rowList.toMutableList()

        if (updateGridList.isNotEmpty()) {
            updateGridList.addAll(0, programPlaceholders)
            updateGridList.addAll(programPlaceholders)
        }
        if (updateRowList.isNotEmpty()) {
            updateRowList.addAll(0, channelPlaceholders)
            updateRowList.addAll(channelPlaceholders)
        }
        // Focus is found on the padded list, so the index counts the leading placeholders; it uses
        // the selectedChannelId property, not the parameter.
        val focusIndex = findFocusIndex(updateGridList, this.selectedChannelId)

        // Refreshes isPlaying in place on each real item; the same objects are returned.
        val updateList = updateGridList.map { item ->
            if (item is AvailableProgramItem) {
                item.isPlaying = liveControlHost.isProgramPlaying(item.channelId, item.preview)
            }
            item
        }

        return ProgramLoadResult(
            rowList = updateRowList,
            programState = ProgramItemsState(list = updateList, focusIndex = focusIndex)
        )
    }

    /**
     * Stops the refresh timer and drops its handle; with no timer it does nothing.
     */
    private fun dispose() {
        periodicUpdate?.dispose()
        periodicUpdate = null
    }

    /**
     * Runs on each timer tick and does nothing until a grid has been posted.
     */
    private fun updatePrograms(channelId: String) {
        val origin = programGridData.value ?: return
        val updatedList = origin.list.map { item ->

            if (item is AvailableProgramItem) {
                // isPlaying is set on the existing item, then a copy carries the freshly computed
                // catchup state.
                item.isPlaying = liveControlHost.isProgramPlaying(item.channelId, item.preview)
                item.copy(
                    catchupState = CatchupRules.catchupStateOf(item.startTime, item.endTime, item.preview)
                )
            }
            else item
        }

        // The playing or current program can change as time passes, which can move the focus.
        val newFocus = findFocusIndex(updatedList, channelId)
        val currentFocus = origin.focusIndex

        val focusChanged = currentFocus != newFocus
        Logger.debug("updatePrograms: $newFocus size = ${updatedList.size}")

        // A focus change publishes the new list and scrolls to it. Otherwise the new list is
        // published with the old focus index.
        val nextState = if (focusChanged) {
            ProgramItemsState(
                list = updatedList,
                focusIndex = newFocus,
                animationMode = ProgramsState.Scroll
            )
        } else {
            origin.copy(list = updatedList, animationMode = ProgramsState.Focus)
        }

        programGridData.postValue(nextState)
    }

    /**
     * Lets a lifecycle owner that registered this observer trigger cleanup when it is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onCleared()
    }

    override fun onCleared() {
        clearSubscriptions()
        super.onCleared()
    }

    /**
     * Cancels loading and refresh, then sets the header to Empty.
     */
    fun clearPrograms() {
        clearSubscriptions()
        dateHeaderData.postValue(LoadingState.Empty)
    }

    /**
     * Marks tip details as shown before asking the host to open channel details.
     */
    fun onDetailsRequested(item: AvailableProgramItem) {
        epgTipsController.setDetailsShown(true)
        actionRelay.value = SwitcherEvents.OpenChannelDetails(
            channelKey = ChannelKey(item.channelId, item.preview)
        )
    }

    fun onPlayRequested(item: AvailableProgramItem) {
        actionRelay.value = SwitcherEvents.OpenProgram(
            programItemMapper.toProgramInfo(item)
        )
    }

    /**
     * Errors from resolveCatchupState, and NOT_AVAILABLE turned into TvError.PlayCatchUp, go to
     * handleError and no event is sent.
     */
    fun onProgramClicked(item: AvailableProgramItem) {
        val catchupState = kotlin.runCatching { resolveCatchupState(item) }
            .mapCatching {
                if (it == CatchupState.NOT_AVAILABLE) throw TvError.PlayCatchUp(null)
                it
            }
            .getOrElse {
                super.handleError(it)
                return
            }

        // Order decides the event: once past the checks above, a BLOCKED purchase goes to
        // PlayCatchup even when it is playing; a program already playing only closes the panel;
        // then AVAILABLE plays catch-up and IN_LIVE plays live.
        val event = when {
            item.preview.purchaseState == AssetPreview.PurchaseState.BLOCKED ->
                SwitcherEvents.PlayCatchup(programItemMapper.toProgramInfo(item))

            liveControlHost.isProgramPlaying(item.channelId, item.preview) ->
                SwitcherEvents.ClosePanel

            catchupState == CatchupState.AVAILABLE ->
                SwitcherEvents.PlayCatchup(programItemMapper.toProgramInfo(item))

            catchupState == CatchupState.IN_LIVE ->
                SwitcherEvents.PlayLive(programItemMapper.toProgramInfo(item))

            else -> null
        }
        if (event != null) {
            actionRelay.value = event
        }
    }

    fun setChannelHeader(title: String) {
        dateHeaderData.postValue(LoadingState.Loaded(title))
    }

    /**
     * Resets first so an earlier request's pipelines and timer cannot post into this one. from and
     * to arrive as day counts and leave the first step as millisecond bounds.
     */
    fun requestProgram(request: ProgramItemRequest) {
        resetToLoading()
        selectedChannelId = request.channel.id
        selectedChannelTitle = request.title
        disposables.addAll(
            Single.just(request)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnSubscribe {
                    // Posts today's header when the request is subscribed, on the io thread.
                    updateCurrentDate()
                }
                .map {
                    // Example: from = 2 and to = 1 on day D give a start at midnight of D-2 and an
                    // end at TimeZones.endOfDay of D moved one day forward.
                    val now = DateTime(System.currentTimeMillis())
                    val startOfTheDay = now.withTimeAtStartOfDay().minusDays(it.from.toInt()).millis
                    val endOfTheDay = TimeZones.endOfDay(now).plusDays(it.to.toInt())
                        .millis
                    // The same bounds are given to the repository here and then passed to getEpg.
                    epgRepository.setTimeRange(
                        it.channel.id,
                        startOfTheDay.toString(),
                        endOfTheDay.toString()
                    )

                    it.copy(
                        from = startOfTheDay,
                        to = endOfTheDay
                    )
                }
                .subscribeBy(
                    onSuccess = { periodRequest ->
                        addDisposable(
                            epgRepository.getEpg(
                                periodRequest.channel.id,
                                periodRequest.from.toString(),
                                periodRequest.to.toString()
                            )
                                .zipWith(Single.just(periodRequest)) { t2, t1 -> t1 to t2 }
                                .map { (channelRequest, response) ->
                                    val sortedList = response?.epgItems?.let { documents ->
                                        val beforeFilteringList = mutableListOf<ProgramItem>()
                                        // Each document's program list is mapped with channel info
                                        // built from the request, and a null program list maps as
                                        // empty. The sort below casts, so the mapper must return
                                        // AvailableProgramItem items.
                                        documents.forEach { document ->
                                            beforeFilteringList.addAll(
                                                programItemMapper.mapPrograms(
                                                    ChannelInfo(
                                                        channelRequest.channel.id,
                                                        channelRequest.channel.name,
                                                        channelRequest.channel.logoUrl,
                                                        channelRequest.title,
                                                        channelRequest.channel.number,
                                                        channelRequest.channel.genre
                                                    ),
                                                    document.programList.orEmpty(),
                                                    channelRequest.title
                                                )
                                            )
                                        }
                                        // groupProgramsByDay relies on this start-time order for
                                        // row end times and line states.
                                        beforeFilteringList.sortedWith { ap1, ap2 ->
                                            compareValues(
                                                (ap1 as AvailableProgramItem).startTime,
                                                (ap2 as AvailableProgramItem).startTime
                                            )
                                        }
                                    } ?: emptyList()
                                    // zipWith pairs each result as request then response; a null
                                    // response or null epgItems gives an empty list.
                                    channelRequest to sortedList
                                }
                                .map { (channelRequest, list) ->
                                    buildProgramGrid(
                                        list,
                                        DateTime(System.currentTimeMillis()),
                                        channelRequest.channel.id
                                    )
                                }
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                    onError = {
                                        programGridData.postValue(ProgramItemsState.empty())
                                    },
                                    onSuccess = {
                                        programGridData.postValue(it.programState)
                                        channelLiveData.postValue(it.rowList)
                                    }
                                )
                        )
                    }
                )
        )
    }

    /**
     * Also runs inside requestProgram; the header is posted again only when it isn't already a
     * DayHeader.
     */
    fun resetToLoading() {
        dispose()
        clearSubscriptions()
        val isUpdated = dateHeaderData.value is LoadingState.DayHeader
        if (!isUpdated) updateCurrentDate()
    }

    /**
     * Replaces any running timer: the first refresh comes after 3 seconds, then every 5, delivered
     * on the main thread. Because it is also added to compositeDisposable, clearSubscriptions
     * stops it through either path.
     */
    fun startPeriodicUpdate(channelId: String) {
        dispose()
        periodicUpdate = Observable
            .interval(3, 5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { updatePrograms(channelId) })
        periodicUpdate?.addTo(compositeDisposable)
    }
}
