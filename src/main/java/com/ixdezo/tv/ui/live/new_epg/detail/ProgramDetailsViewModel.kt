/*
 * Loads one program and turns it into a details screen model with a title, a time frame, a
 * description and a playback label. The load is started only from onCreate, so this object must be
 * registered as a lifecycle observer. The repository call runs on the IO scheduler and its result
 * is delivered on the main thread, where it is stored as currentProgram and mapped into details.
 * Button clicks publish events through actions, and the catchup click depends on currentProgram
 * having been loaded.
 */
package com.ixdezo.tv.ui.live.new_epg.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.tv.base.BaseViewModel
import com.ixdezo.tv.ui.main.home.MenuStateHandler
import com.ixdezo.tv.usecase.MenuInteractor
import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.android.domain.model.live.epg.Program as ProgramDetails
import com.ixdezo.android.domain.model.live.epg.ProgramId as ProgramIdentifier
import repository.ContentRepository
import repository.ParentalControlRepository
import epg.ui.ProgramUiMapper
import io.reactivex.rxkotlin.subscribeBy
import events.SwitcherEvents
import epg.catchup.CatchupStateResolver
import navigation.destination.ActionEvent
import common.CommonActionEvent
import io.reactivex.android.schedulers.AndroidSchedulers as MainSchedulers
import io.reactivex.schedulers.Schedulers
import live.LiveRepository
import resources.ResourceProvider
import app.imageutils.TimeFormatter

class ProgramDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val resources: ResourceProvider,
    private val programRepository: LiveRepository,
    parentalControlRepository: ParentalControlRepository,
    storage: AuthInMemoryStorage,
    contentRepository: ContentRepository,
    interactor: MenuInteractor,
    handler: MenuStateHandler
) : BaseViewModel(parentalControlRepository, storage, contentRepository, interactor, handler),
    DefaultLifecycleObserver {

    private val catchupInfo = CatchupInfoFactory.create(savedStateHandle)
    /**
     * Holds EMPTY_PROGRAM until the repository load succeeds, so a catchup click before then maps
     * the placeholder.
     */
    private var currentProgram = EMPTY_PROGRAM

    private val mutableActions = MutableLiveData<ActionEvent>()
    val actions: LiveData<ActionEvent> = mutableActions

    private val mutableDetails = MutableLiveData<ProgramDetailsUiModel>()
    val details: LiveData<ProgramDetailsUiModel> = mutableDetails

    private fun updateDetails(program: ProgramDetails) {
        // The catchup state is resolved from the program's start and finish only when catchup is
        // enabled; otherwise NOT_AVAILABLE gives an empty label unless the channel is restricted.
        val catchupState = if (catchupInfo.current().isCatchupEnable) {
            CatchupStateResolver.resolveState(program.start, program.finish, catchupInfo.current())
        } else {
            CatchupState.NOT_AVAILABLE
        }
        // Despite its name this is label text, not a date; a blank value hides the play button.
        val currentDate = resolveCatchupDate(catchupState)

        // The live button is always shown, while the play button follows the label, so a
        // restricted channel always shows it.
        mutableDetails.value = ProgramDetailsUiModel(
            title = program.title.orEmpty(),
            timeFrame = formatTimeFrame(program.start, program.finish),
            description = program.description.orEmpty(),
            catchupText = currentDate,
            showLiveButton = true,
            showPlayButton = currentDate.isNotBlank()
        )
    }

    /**
     * Stores the program first so that later clicks act on the same program that is shown.
     */
    private fun tvProgram(program: ProgramDetails) {
        currentProgram = program
        updateDetails(program)
    }

    private fun resolveCatchupDate(catchupState: CatchupState): String {
        // A live channel always offers plain playback, whatever the program's catchup state
        if (catchupInfo.current().isRestricted) {
            return resources.getString(R.string.live_play_now)
        }

        // For example, AVAILABLE gives the catchup label, IN_LIVE the start-over label, and
        // NOT_AVAILABLE an empty string.
        return when (catchupState) {
            CatchupState.NOT_AVAILABLE -> ""
            CatchupState.AVAILABLE -> resources.getString(R.string.live_play_catchup)
            CatchupState.IN_LIVE -> resources.getString(R.string.live_play_startover)
        }
    }

    /**
     * Each time is formatted by TimeFormatter with a null second argument and placed into the two
     * slots of the time_frame string.
     */
    private fun formatTimeFrame(startTime: Long, endTime: Long): String {
        return resources.getString(
            R.string.time_frame,
            TimeFormatter.formatTime(startTime, null),
            TimeFormatter.formatTime(endTime, null)
        )
    }

    private fun loadCatchupProgram() {
        val identifier = catchupInfo.identifier()
        // Registering the subscription with addDisposable ties its lifetime to this ViewModel;
        // observing on the main thread is required because tvProgram sets LiveData values
        // directly.
        addDisposable(
            programRepository
                .getProgram(identifier.id, identifier.startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(MainSchedulers.mainThread())
                .subscribeBy(
                    onSuccess = { program ->
                        tvProgram(program)
                    }
                )
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        loadCatchupProgram()
    }

    private fun emitAction(action: ActionEvent) {
        // Each new action replaces the previous value, so an observer that attaches later sees
        // only the latest one.
        mutableActions.value = action
    }

    fun onLiveClicked() {
        emitAction(CommonActionEvent.PlayLive)
    }

    fun onCatchupClicked() {
        // The mapper recomputes the catchup state from currentProgram and the current catchup info
        // instead of reusing the state that was displayed; a NOT_AVAILABLE state returns without
        // emitting anything.
        val info = ProgramUiMapper().programToUiModel(currentProgram, catchupInfo.current())
        val action = when (info.catchupState) {
            CatchupState.AVAILABLE -> SwitcherEvents.Catchup(info)
            CatchupState.IN_LIVE -> SwitcherEvents.StartOver(info)
            else -> return
        }
        emitAction(action)
    }

    companion object {
        /**
         * A placeholder with an empty id and -1 times, used until a real program arrives.
         */
        private val EMPTY_PROGRAM =
            ProgramDetails(
                id = ProgramIdentifier(
                    id = "",
                    startTime = -1L
                ),
                start = -1L,
                finish = -1L
            )
    }
}
