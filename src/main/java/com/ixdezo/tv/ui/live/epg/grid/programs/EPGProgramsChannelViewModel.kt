/*
 * Loads one channel's EPG schedule for a window of days, turns it into program previews grouped by
 * day, and publishes programs, day headers, loading state and player actions through LiveData.
 * requestPrograms resets earlier work, then turns day offsets into absolute times on an io thread
 * and hands off to fetchEpgPrograms. That step pairs the repository result with the request, maps
 * and sorts previews by start, builds padded lists with a current-program index, and delivers them
 * on the main thread. startPeriodicUpdate re-evaluates the last published list on a timer, and the
 * click handlers turn catchup and purchase state into PlayerAction events. Work is tracked in
 * compositeDisposable, the inherited disposables and updateDisposable, and disposeSubscriptions
 * clears all three.
 */
package com.ixdezo.tv.ui.live.epg.grid.programs

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brimetec.domain.auth.AuthInMemoryStorage
import epg.catchup.CatchupStateResolver
import com.ixdezo.android.domain.exception.General
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.ui.live.control.LiveProgramState
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview
import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider
import com.ixdezo.tv.util.endOfDay
import app.core.BasePresenter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import app.livedata.AvailableOrderLiveData
import logging.Logger
import epg.ui.ProgramUiMapper
import org.joda.time.DateTime
import app.player.PlayerAction
import live.LiveRepository
import config.timezone.TimeZoneProvider
import tv.oneplusone.player.core.error.PlayerError
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData

class EPGProgramsChannelViewModel(
    private val liveRepository: LiveRepository,
    private val programUiMapper: ProgramUiMapper,
    private val epgTipsStorage: EpgTipsState,
    private val playingProgramProgressTracker: LiveProgramState,
    private val timeZoneProvider: TimeZoneProvider,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : BasePresenter(
    userTypeProvider,
    authInMemoryStorage,
    userTypeResourcesProvider,
    menuInteractor,
    menuNavigationController
), DefaultLifecycleObserver {

    // region -- Fields --

    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds the interval timer so startPeriodicUpdate can cancel the previous timer before
     * starting another; the timer is also added to the inherited disposables, so clearing those
     * stops it too.
     */
    private var updateDisposable: Disposable? = null

    // Data holders
    private val daysData = MutableLiveData<List<EpgBasePreview.ProgramDaysPreview>>()
    /**
     * Read-only views of the mutable holders, handed out by the getters in the public API region.
     */
    private val daysLiveData: LiveData<List<EpgBasePreview.ProgramDaysPreview>> = daysData

    private val programsData = MutableLiveData<ProgramsResponse>()
    private val programsLiveData: LiveData<ProgramsResponse> = programsData

    private val loadingData = MutableLiveData<LoadingState>()
    private val loadingLiveData: LiveData<LoadingState> = loadingData

    /**
     * Receives the player actions produced by the click and open handlers below.
     */
    private val eventData = AvailableOrderLiveData<PlayerAction>()
    private val eventLiveData: LiveData<PlayerAction> = eventData

    // State
    private var currentChannelId: String = ""
    private var selectedDay: String = ""

    // Pads
    private val emptyDayPadding: List<EpgBasePreview.ProgramDaysPreview> =
        List(3) { EpgBasePreview.ProgramDaysPreview.EmptyProgramDaysPreview }
    /**
     * buildEpgResponse adds these fillers at both ends of non-empty lists: three empty day entries
     * and two empty program entries. findCurrentProgramIndex relies on the program padding size
     * for its fallback.
     */
    private val emptyProgramPadding: List<EpgBasePreview.ProgramBasePreview> =
        List(2) { EpgBasePreview.ProgramBasePreview.EmptyProgramPreview }

    // endregion

    // region -- Bootstrapping --

    override fun onDestroy(owner: LifecycleOwner) {
        // Runs BasePresenter's own onDestroy, then clears subscriptions. Destroying the lifecycle
        // owner therefore releases the request, fetch and timer work the same way ViewModel
        // clearing does.
        super<BasePresenter>.onDestroy(owner)
        onCleared()
    }

    /**
     * This can run twice, once from onDestroy and once when the ViewModel is cleared. A second
     * pass finds empty containers and a null timer, so nothing happens.
     */
    override fun onCleared() {
        disposeSubscriptions()
        super.onCleared()
    }

    private fun disposeSubscriptions() {
        disposables.clear()
        cancelUpdateTimer()
        compositeDisposable.clear()
    }

    // endregion

    // region -- Helpers --

    private fun determineCatchupState(
        preview: EpgBasePreview.ProgramBasePreview.ProgramPreview,
    ): CatchupState = when {
        // Branch order matters: the live check wins over the past/virtual check. A channel with
        // catchup disabled and not virtual always falls through to NOT_AVAILABLE, whatever the
        // program times.
        preview.channelAdditionalInfo.isCatchupEnable &&
            CatchupStateResolver.isLive(preview.start, preview.finish) -> CatchupState.IN_LIVE
        // && binds tighter than ||, so isVirtual alone gives AVAILABLE even without
        // isCatchupEnable.
        preview.channelAdditionalInfo.isCatchupEnable &&
            CatchupStateResolver.isPast(preview.finish) ||
            preview.channelAdditionalInfo.isVirtual -> CatchupState.AVAILABLE
        // This is reached when catchup is enabled and the resolver calls the program neither live,
        // nor past, nor future. The throw is caught in onProgramClicked and passed to handleError.
        preview.channelAdditionalInfo.isCatchupEnable &&
            !CatchupStateResolver.isFuture(preview.start) ->
            throw General.NoDataError("Couldn't show details")
        else -> CatchupState.NOT_AVAILABLE
    }

    private fun findCurrentProgramIndex(
        list: List<EpgBasePreview.ProgramBasePreview>,
        channelId: String,
    ): Int {
        // Looks for the first real program flagged as playing or whose catchup state is IN_LIVE;
        // padding entries never match.
        val current = list.firstOrNull { item ->
            item is EpgBasePreview.ProgramBasePreview.ProgramPreview &&
                (item.isPlayingProgram || item.catchupState == CatchupState.IN_LIVE)
        }
        // Example: a padded list of 10 entries (2 padding, 6 programs, 2 padding) with no live
        // program gives 9 - 2 = 7, the last real program. An empty list gives -1 - 2 = -3.
        val computed = list.indexOf(current)
        // Without a live program, point at the last real program before the trailing padding
        val index = if (computed == -1) list.lastIndex - emptyProgramPadding.size else computed

        // When the tracker reports this channel as the one playing, the program the tracker calls
        // current takes precedence. The index found above is used only if no entry matches.
        if (playingProgramProgressTracker.isChannel(channelId)) {
            val playing = list.firstOrNull { item ->
                item is EpgBasePreview.ProgramBasePreview.ProgramPreview &&
                    playingProgramProgressTracker.isCurrentProgram(item.assetId, item.channelAdditionalInfo)
            }
            val playingIndex = list.indexOf(playing)
            return if (playingIndex != -1) playingIndex else index
        }
        return index
    }

    /**
     * The loading label carries the device's current day and month as two-digit "dd.MM" in the
     * default locale.
     */
    private fun setLoadingDate() {
        val formatted = SimpleDateFormat("dd.MM", Locale.getDefault())
            .format(System.currentTimeMillis())
        loadingData.value = LoadingState.Loading(formatted)
    }

    // endregion

    // region -- Data mapping --

    private fun groupProgramsByDay(
        list: List<EpgBasePreview.ProgramBasePreview>,
        today: String,
        channelId: String
    ): Pair<List<EpgBasePreview.ProgramBasePreview>, List<EpgBasePreview.ProgramDaysPreview>> {
        // Expects only real ProgramPreview items, since each is cast without a check; callers pass
        // the unpadded, start-sorted previews. A new day entry is created at the first program
        // whose formattedDate has not been seen, and later programs of that date join it.
        val days = mutableListOf<EpgBasePreview.ProgramDaysPreview>()
        list.forEachIndexed { index, item ->
            val program = item as EpgBasePreview.ProgramBasePreview.ProgramPreview
            val existingDay = days.firstOrNull { it.formattedDate == program.formattedDate }

            if (existingDay == null) {
                // The date matching today's key becomes a TodayPreview. Every other date becomes
                // an AnotherDayPreview labelled with the weekday name of that day's start, in the
                // default locale.
                if (program.formattedDate == today) {
                    days.add(
                        EpgBasePreview.ProgramDaysPreview.TodayPreview(
                            channelId,
                            UUID.randomUUID().toString(),
                            program.formattedDate,
                            program.start,
                            program.finish,
                            playingProgramProgressTracker.isCurrentProgram(
                                program.assetId,
                                program.channelAdditionalInfo
                            )
                        )
                    )
                } else {
                    val dayPreview = DateTime(program.start)
                    val r = SimpleDateFormat("EEEE", Locale.getDefault())
                    days.add(
                        EpgBasePreview.ProgramDaysPreview.AnotherDayPreview(
                            channelId,
                            UUID.randomUUID().toString(),
                            r.format(dayPreview.withTimeAtStartOfDay().millis),
                            program.formattedDate,
                            program.start,
                            program.finish,
                            playingProgramProgressTracker.isCurrentProgram(
                                program.assetId,
                                program.channelAdditionalInfo
                            )
                        )
                    )
                }

                // Closes the previous day at the finish of the program just before this one.
                // Example: programs A and B on day 1 and C on day 2; at C (index 2) day 2 is
                // appended and days[0].finishTime becomes B's finish.
                if (index > 0) {
                    days[days.lastIndex - 1].finishTime =
                        (list[index - 1] as EpgBasePreview.ProgramBasePreview.ProgramPreview).finish
                }
                // Marks the first program of each day as Header and the previous program as
                // Bottom. At index 0, list[-1] throws, and runCatching swallows it, so the first
                // program gets only the Header mark.
                program.adapterPositionMarker = EpgBasePreview.AdapterPositionMarker.Header
                runCatching {
                    (list[index - 1] as EpgBasePreview.ProgramBasePreview.ProgramPreview).adapterPositionMarker =
                        EpgBasePreview.AdapterPositionMarker.Bottom
                }
            } else {
                // A currently playing program that is not the first of its day selects the last
                // day entry, which is its own day because input is chronological.
                if (playingProgramProgressTracker.isCurrentProgram(program.assetId, program.channelAdditionalInfo)) {
                    days.last().isSelected = true
                }
            }

            // The final program closes the last day, since no later day boundary will set its
            // finishTime.
            if (index == list.lastIndex) {
                days.last().finishTime = program.finish
            }
        }
        // If nothing was selected, today's entry is chosen when present; otherwise the last real
        // day is chosen.
        if (days.none { it.isSelected }) {
            if (days.none { it is EpgBasePreview.ProgramDaysPreview.TodayPreview }) {
                days.filterNot { it is EpgBasePreview.ProgramDaysPreview.EmptyProgramDaysPreview }.lastOrNull()?.isSelected = true
            } else {
                days.firstOrNull { it is EpgBasePreview.ProgramDaysPreview.TodayPreview }?.isSelected = true
            }
        }
        // Returns a new list, but the markers were set on the same preview objects the caller
        // passed in.
        return Pair(list.toList(), days)
    }

    private fun buildEpgResponse(
        list: List<EpgBasePreview.ProgramBasePreview>,
        dateTime: DateTime,
        channelId: String
    ): EpgResponse {
        // Today's key is formatted as "dd.MM" and compared with each program's formattedDate to
        // recognise the today entry.
        val formatedDate = SimpleDateFormat("dd.MM", Locale.getDefault()).format(dateTime.withTimeAtStartOfDay().millis)

        val (programsList, days) = groupProgramsByDay(list, formatedDate, channelId)

        // Padding is added only to non-empty lists, so an empty EPG yields empty lists. Example: 6
        // programs give 10 entries with real ones at 2..7, and 2 days give 8 entries with real
        // ones at 3..4.
        val finalList = programsList.toMutableList().apply {
            if (isNotEmpty()) {
                addAll(0, emptyProgramPadding)
                addAll(emptyProgramPadding)
            }
        }
        val finalDays = days.toMutableList().apply {
            if (isNotEmpty()) {
                addAll(0, emptyDayPadding)
                addAll(emptyDayPadding)
            }
        }

        // The index uses currentChannelId and the isPlayingProgram flags as they came from the
        // mapper, before the map below refreshes them from the tracker.
        val index = findCurrentProgramIndex(finalList, currentChannelId)
        val programResponse = ProgramsResponse(
            finalList.map {
                if (it is EpgBasePreview.ProgramBasePreview.ProgramPreview) {
                    it.isPlayingProgram = playingProgramProgressTracker.isCurrentProgram(
                        it.assetId,
                        it.channelAdditionalInfo
                    )
                }
                it
            } as MutableList<EpgBasePreview.ProgramBasePreview>,
            index
        )
        return EpgResponse(finalDays, programResponse)
    }

    /**
     * On entry, from and to are day offsets; they leave as absolute epoch millis. Example: from =
     * 1, to = 2 spans the start of yesterday to endOfDay() of today shifted two days. The
     * repository is told the same window for this channel.
     */
    private fun applyRequestTimeRange(requestData: ProgramRequestData): ProgramRequestData {
        val from = DateTime(System.currentTimeMillis())
        val fromTime = from.withTimeAtStartOfDay().minusDays(requestData.from.toInt()).millis
        val toTime = from.endOfDay().plusDays(requestData.to.toInt()).millis
        liveRepository.setTimeRange(requestData.channelAdditionalInfo.channelId, fromTime.toString(), toTime.toString())
        return requestData.copy(from = fromTime, to = toTime)
    }

    private fun fetchEpgPrograms(requestProgram: ProgramRequestData) {
        // The time zone is read once per fetch and passed to the mapper for every EPG item.
        val timeZoneId = timeZoneProvider.getTimeZoneId()

        // Pairs the EPG result with the request so the mapping step has the channel info and
        // content group alongside the data.
        val zipped = Single.zip(
            liveRepository.getEpg(
                requestProgram.channelAdditionalInfo.channelId,
                requestProgram.from.toString(),
                requestProgram.to.toString()
            ),
            Single.just(requestProgram)
        ) { epg, req -> epg to req }

        val mapped = zipped
            .map { pair ->
                val req = pair.second
                val epg = pair.first
                // A null result or null epgItems gives an empty list, and a null programList
                // counts as empty. Previews from all items are flattened and sorted by start, so
                // day grouping sees them in time order.
                val previews = epg?.epgItems?.let { items ->
                    items.flatMap { single ->
                        programUiMapper.mapToPreviews(
                            ChannelAdditionalInfo(
                                req.channelAdditionalInfo.channelId,
                                req.channelAdditionalInfo.isCatchupEnable,
                                req.channelAdditionalInfo.isVirtual,
                                req.contentGroupId,
                                req.channelAdditionalInfo.purchaseState,
                                req.channelAdditionalInfo.isProtected
                            ),
                            single.programList.orEmpty(),
                            req.contentGroupId,
                            timeZoneId
                        )
                    }.sortedBy { it.start }
                } ?: emptyList()
                req to previews
            }
            .map { (req, previews) ->
                buildEpgResponse(previews, DateTime(System.currentTimeMillis()), req.channelAdditionalInfo.channelId)
            }
            .observeOn(AndroidSchedulers.mainThread())

        // Results are observed on the main thread because they are written to LiveData through
        // value.
        disposables.add(
            mapped.subscribeBy(
                onError = ::onLoadFailed,
                onSuccess = ::onProgramsLoaded
            )
        )
    }

    /**
     * Any failure replaces the programs with the empty response; days and loading state keep their
     * previous values.
     */
    private fun onLoadFailed(it: Throwable) {
        programsData.value = ProgramsResponse.getEmpty()
    }

    /**
     * Programs are published before days, so observers of both see the program list update first.
     */
    private fun onProgramsLoaded(response: EpgResponse) {
        programsData.value = response.programResponse
        daysData.value = response.daysList
    }

    // endregion

    private fun onTimerTick(lastChannelId: String, elapsed: Long) {
        // The tick count is not used; every tick does the same refresh for the channel captured
        // when the timer started.
        refreshPrograms(lastChannelId)
    }

    private fun cancelUpdateTimer() {
        updateDisposable?.dispose()
        updateDisposable = null
    }

    // region -- Periodic updates --

    private fun refreshPrograms(lastChannelId: String) {
        // Does nothing until a first response has been published. Each real program gets a fresh
        // playing flag and a recomputed catchup state.
        val previousResponse = programsData.value ?: return
        val updatedList = previousResponse.listProgram.map { item ->
            if (item is EpgBasePreview.ProgramBasePreview.ProgramPreview) {
                item.isPlayingProgram = playingProgramProgressTracker.isCurrentProgram(
                    item.assetId,
                    item.channelAdditionalInfo
                )
                item.copy(catchupState =
                    CatchupStateResolver.resolveState(item.start, item.finish, item.channelAdditionalInfo)
                )
            } else {
                item
            }
        }
        val previousIndex = previousResponse.indexCurrentProgram
        val index = findCurrentProgramIndex(updatedList, lastChannelId)
        // Example: the current index moves from 4 to 5 when a program ends, so the recomputed list
        // is published as Update. With no move, the previous response is republished as
        // RefreshProgress and the recomputed list is dropped.
        val indexChanged = previousIndex != index
        Logger.log("updatePrograms: $index size = ${updatedList.size}")

        if (indexChanged) {
            programsData.value = ProgramsResponse(updatedList, index, State.Update)
        } else {
            programsData.value = previousResponse.copy(state = State.RefreshProgress)
        }
    }

    // endregion

    // region -- Public API --

    fun getDaysLiveData(): LiveData<List<EpgBasePreview.ProgramDaysPreview>> = daysLiveData

    fun getProgramsLiveData(): LiveData<ProgramsResponse> = programsLiveData

    fun getEventLiveData(): LiveData<PlayerAction> = eventLiveData

    fun getCurrentChannelId(): String = currentChannelId

    fun getLoadingLiveData(): LiveData<LoadingState> = loadingLiveData

    /**
     * Marks loading as finished for the given channel id.
     */
    fun onChannelLoaded(channelId: String) {
        loadingData.value = LoadingState.SuccessLoading(channelId)
    }

    fun openProgramDetails(programData: EpgBasePreview.ProgramBasePreview.ProgramPreview) {
        // Records that the EPG program action was done before emitting the details event.
        epgTipsStorage.setEpgProgramActionDone(true)
        eventData.setValue(
            PlayerAction.ShowDetails(
                ProgramDetailOpenData(
                    programData.assetId,
                    programData.channelAdditionalInfo
                )
            )
        )
    }

    /**
     * Emits a live-play action for the program without checking its catchup state.
     */
    fun openProgramInfo(programData: EpgBasePreview.ProgramBasePreview.ProgramPreview) {
        val action = PlayerAction.PlayInLiveProgram(
            programUiMapper.previewToUiModel(programData)
        )
        eventData.setValue(action)
    }

    /**
     * The order of the branches decides the outcome. Unavailable catchup is an error, a BLOCKED
     * purchase state always requests catchup play, and the currently playing program only hides
     * the grid. Only after those checks does AVAILABLE map to catchup and IN_LIVE to start-over. A
     * state matching no branch emits nothing.
     */
    fun onProgramClicked(programData: EpgBasePreview.ProgramBasePreview.ProgramPreview) {
        val catchupState = try {
            determineCatchupState(programData)
        } catch (e: Throwable) {
            handleError(e)
            return
        }
        val action = when {
            catchupState == CatchupState.NOT_AVAILABLE -> {
                handleError(PlayerError.PlayCatchUp(null))
                return
            }
            programData.channelAdditionalInfo.purchaseState == AssetPreview.PurchaseState.BLOCKED ->
                PlayerAction.PlayCatchUp(programUiMapper.previewToUiModel(programData))
            playingProgramProgressTracker.isCurrentProgram(
                programData.assetId,
                programData.channelAdditionalInfo
            ) -> PlayerAction.HideEPGGrid
            catchupState == CatchupState.AVAILABLE ->
                PlayerAction.PlayCatchUp(programUiMapper.previewToUiModel(programData))
            catchupState == CatchupState.IN_LIVE -> PlayerAction.PlayStartOver(
                programUiMapper.previewToUiModel(programData)
            )
            else -> null
        }

        action?.let(eventData::setValue)
    }

    // endregion

    fun requestPrograms(programRequestData: ProgramRequestData) {
        // Earlier work is cancelled before the new channel id is stored, so a late result from the
        // previous request cannot be published.
        resetBeforeRequest()
        currentChannelId = programRequestData.channelAdditionalInfo.channelId
        selectedDay = programRequestData.contentGroupId

        // Converts the request's day offsets into the absolute window off the main thread, then
        // starts the fetch.
        val pipeline = Single.just(programRequestData)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe { setLoadingDate() }
            .map { applyRequestTimeRange(it) }

        compositeDisposable.add(
            pipeline.subscribeBy(
                onSuccess = ::fetchEpgPrograms
            )
        )
    }

    /**
     * Loading is set only when not already in Loading, so a series of quick requests keeps the
     * first label.
     */
    fun resetBeforeRequest() {
        cancelUpdateTimer()
        disposeSubscriptions()
        if (loadingData.value !is LoadingState.Loading) {
            setLoadingDate()
        }
    }

    /**
     * Stops all pending work and reports the cancellation through the loading state.
     */
    fun cancelLoading() {
        disposeSubscriptions()
        loadingData.value = LoadingState.CancelLoading
    }

    /**
     * Fires first after 3 seconds and then every 5 seconds, delivering ticks on the main thread.
     * Cancelling first keeps only one timer running.
     */
    fun startPeriodicUpdate(lastChannelId: String) {
        cancelUpdateTimer()
        updateDisposable = Observable.interval(3, 5, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { elapsed -> onTimerTick(lastChannelId, elapsed) })
            .addTo(disposables)
    }
}
