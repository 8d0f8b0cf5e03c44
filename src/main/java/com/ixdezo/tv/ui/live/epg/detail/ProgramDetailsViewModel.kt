/*
 * Drives the program detail screen: the open data from saved state names a program, which is
 * fetched from the live repository on each resume, stored as the current program and turned into a
 * ProgramDetailState on uiState. Back and play clicks become navigation or player ActionEvents on
 * actionEvents.
 */
package com.ixdezo.tv.ui.live.epg.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ixdezo.tv.R
import navigation.destination.ActionEvent
import navigation.destination.Destination
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.android.domain.model.live.epg.ProgramId
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController
import com.ixdezo.tv.usecase.ContentAreasSyncUseCase
import com.ixdezo.tv.util.UserTypeHolder
import com.ixdezo.tv.util.UserTypeProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.brimetec.domain.auth.AuthInMemoryStorage
import live.LiveRepository
import config.timezone.TimeZoneProvider
import epg.catchup.CatchupStateResolver
import epg.ui.ProgramUiMapper
import app.core.BasePresenter
import app.player.PlayerAction.PlayCatchUp as PlayCatchUpAction
import app.player.PlayerAction.PlayStartOver as PlayStartOverAction
import app.imageutils.TimeFormatter
import resources.ResourceProvider

import io.reactivex.rxkotlin.subscribeBy

import tv.oneplusone.player.ui.tv.domain.model.live.ProgramDetailOpenData

class ProgramDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val resourceProvider: ResourceProvider,
    private val liveRepository: LiveRepository,
    private val timeZoneProvider: TimeZoneProvider,
    userTypeProvider: UserTypeProvider,
    authInMemoryStorage: AuthInMemoryStorage,
    userTypeResourcesProvider: UserTypeHolder,
    menuInteractor: ContentAreasSyncUseCase,
    menuNavigationController: MenuNavigationController,
) : BasePresenter(userTypeProvider, authInMemoryStorage, userTypeResourcesProvider, menuInteractor, menuNavigationController),
    DefaultLifecycleObserver {
    /**
     * Read once at construction; because getOpenData uses !!, a missing entry throws here and the
     * view model cannot be built.
     */
    private val programOpenData: ProgramDetailOpenData = savedStateHandle.getOpenData()

    /**
     * Placeholder until the first successful getProgram result replaces it; onPlayClicked maps
     * this value, so a click before loading acts on the empty program.
     */
    private var program: Program = EMPTY_PROGRAM

    /**
     * LiveData keeps its last value, so an observer that attaches later receives the most recent
     * action again.
     */
    private val _actionEvents = MutableLiveData<ActionEvent>()
    val actionEvents: LiveData<ActionEvent> = _actionEvents

    private val _uiState = MutableLiveData<ProgramDetailState>()
    val uiState: LiveData<ProgramDetailState> = _uiState

    /**
     * A restricted channel gets the unavailable text whatever the state; otherwise NOT_AVAILABLE
     * yields an empty label, which publishState turns into a hidden play button.
     */
    private fun catchupLabel(state: CatchupState): String {
        if (programOpenData.channelInfo.isRestricted) {
            return resourceProvider.getStringOrEmpty(R.string.catchup_unavailable)
        }
        return when (state) {
            CatchupState.NOT_AVAILABLE -> ""
            CatchupState.AVAILABLE -> resourceProvider.getStringOrEmpty(R.string.catchup_available)
            CatchupState.IN_LIVE -> resourceProvider.getStringOrEmpty(R.string.catchup_in_live)
        }
    }

    /**
     * Both ends are formatted in the provider's time zone and placed into the catchup_time_range
     * format string.
     */
    private fun formatTimeRange(
        start: Long,
        finish: Long,
    ): String {
        val timezone = timeZoneProvider.getTimeZoneId()
        return resourceProvider.getFormattedString(
            R.string.catchup_time_range,
            TimeFormatter.formatTime(start, timeZone = timezone),
            TimeFormatter.formatTime(finish, timeZone = timezone),
        )
    }

    /**
     * Runs on every onResume, so each resume starts a fresh fetch; the call runs on the io
     * scheduler and delivers on the main thread, where LiveData's value setter must be called.
     */
    private fun subscribeToProgram() {
        val programId = programOpenData.programId
        val subscription =
            liveRepository
                .getProgram(programId.id, programId.startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { program ->
                        this.program = program
                        publishState(program)
                    },
                )
        subscription.addDisposable()
    }

    private fun emitAction(action: ActionEvent) {
        _actionEvents.value = action
    }

    private fun publishState(program: Program) {
        // Channels without catchup skip the resolver and count as NOT_AVAILABLE; otherwise the
        // resolver decides from the program's start, finish and channel info.
        val catchupState =
            if (programOpenData.channelInfo.isCatchupEnable) {
                CatchupStateResolver.resolveState(
                    startTime = program.start,
                    endTime = program.finish,
                    additional = programOpenData.channelInfo,
                )
            } else {
                CatchupState.NOT_AVAILABLE
            }
        // Visibility follows the label alone: with catchup enabled, an AVAILABLE state and an
        // unrestricted channel, the catchup_available text shows and so does the button; a
        // restricted channel also shows its text and a visible button.
        val playButtonTitle = catchupLabel(catchupState)
        _uiState.value =
            ProgramDetailState(
                title = program.title.orEmpty(),
                time = formatTimeRange(program.start, program.finish),
                playButtonTitle = playButtonTitle,
                playButtonVisible = playButtonTitle.isNotBlank(),
                closeButtonVisible = true,
                description = program.description.orEmpty(),
            )
    }

    fun onBackClicked() {
        emitAction(Destination.Back)
    }

    fun onPlayClicked() {
        // The emitted action depends on the catchup state the mapper computes for the current
        // program, not on the label publishState chose.
        val programUiModel = ProgramUiMapper().programToUiModel(program, programOpenData.channelInfo)
        when (programUiModel.catchupState) {
            CatchupState.IN_LIVE ->
                emitAction(
                    PlayStartOverAction(
                        data = programUiModel,
                    ),
                )

            CatchupState.AVAILABLE ->
                emitAction(
                    PlayCatchUpAction(
                        data = programUiModel,
                    ),
                )

            CatchupState.NOT_AVAILABLE -> Unit
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        subscribeToProgram()
    }

    companion object {
        /**
         * Empty id and start and finish of -1, used only until a loaded program replaces it.
         */
        private val EMPTY_PROGRAM =
            Program(
                id = ProgramId("", -1),
                start = -1,
                finish = -1,
            )
    }
}
