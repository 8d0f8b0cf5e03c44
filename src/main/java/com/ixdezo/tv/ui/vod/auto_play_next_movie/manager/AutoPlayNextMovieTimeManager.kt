/*
 * Schedules the auto-play-next-movie overlay's events and publishes them on one shared flow that
 * the UI collects. Start, Continue, Hide and GetRelatedVod share one job slot, so each of these
 * calls cancels a Hide that is still waiting on its delay. NextMovie uses its own slot and never
 * cancels them. All jobs run on the main dispatcher in one supervisor scope.
 */
package com.ixdezo.tv.ui.vod.auto_play_next_movie.manager

import com.ixdezo.tv.ui.vod.auto_play_next_movie.model.AutoPlayNextMovieEvent
import app.logging.Logger
import com.ixdezo.tv.ui.details.assetDetails.AssetDetailsMetaInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class AutoPlayNextMovieTimeManager {

    private var continueJob: Job? = null
    private var nextMovieJob: Job? = null

    /**
     * With no replay and no buffer, emit suspends until every collector takes the event, and an
     * event sent while nobody collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<AutoPlayNextMovieEvent>()
    private val sharedEvents = eventFlow.asSharedFlow()

    /**
     * SupervisorJob keeps one failed or cancelled job from cancelling the scope, so later launches
     * still run.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun getSharedEvents(): SharedFlow<AutoPlayNextMovieEvent> = sharedEvents

    fun startAutoPlayNextMovie(withDelay: Boolean = true) {
        Logger.debug("AutoPlayNextMovieTimeManager startAutoPlayNextMovie(),  event = ${AutoPlayNextMovieEvent.Start}")
        cancelContinueJob()
        continueJob = scope.launch(Dispatchers.Main) {
            eventFlow.emit(AutoPlayNextMovieEvent.Start)
            // With withDelay true, Start is sent at once and Hide follows 10000 ms later, unless
            // another call on this slot cancels the job first.
            if (withDelay) {
                delay(AUTO_PLAY_NEXT_MOVIE_DELAY)
                eventFlow.emit(AutoPlayNextMovieEvent.Hide)
            }
        }
    }

    fun continueAutoPlayNextMovie(withDelay: Boolean) {
        Logger.debug("AutoPlayNextMovieTimeManager continueAutoPlayNextMovie(),  event = ${AutoPlayNextMovieEvent.Continue} withDelay = $withDelay")
        cancelContinueJob()
        continueJob = scope.launch(Dispatchers.Main) {
            eventFlow.emit(AutoPlayNextMovieEvent.Continue)
            if (withDelay) {
                delay(AUTO_PLAY_NEXT_MOVIE_DELAY)
                eventFlow.emit(AutoPlayNextMovieEvent.Hide)
            }
        }
    }

    fun hideAutoPlayNextMovie() {
        Logger.debug("AutoPlayNextMovieTimeManager hideAutoPlayNextMovie(),  ${AutoPlayNextMovieEvent.Hide}")
        cancelContinueJob()
        continueJob = scope.launch(Dispatchers.Main) {
            eventFlow.emit(AutoPlayNextMovieEvent.Hide)
        }
    }

    fun nextMovieEvent(assetDetailsMetaInfo: AssetDetailsMetaInfo) {
        Logger.debug("AutoPlayNextMovieTimeManager nextMovieEvent(),  ${AutoPlayNextMovieEvent.NextMovie(assetDetailsMetaInfo)}")
        // A separate slot means announcing the next movie leaves a pending Hide from the continue
        // slot running.
        cancelNextMovieJob()
        nextMovieJob = scope.launch(Dispatchers.Main) {
            eventFlow.emit(AutoPlayNextMovieEvent.NextMovie(assetDetailsMetaInfo))
        }
    }

    fun sendGetRelatedVodEvent() {
        Logger.debug("AutoPlayNextMovieTimeManager sendGetRelatedVodEvent(),  ${AutoPlayNextMovieEvent.GetRelatedVod}")
        cancelContinueJob()
        // No dispatcher is given here, so the job takes Dispatchers.Main from the scope, like the
        // other launches.
        continueJob = scope.launch {
            eventFlow.emit(AutoPlayNextMovieEvent.GetRelatedVod)
        }
    }

    private fun cancelContinueJob() {
        // Cancelling a job that has already finished has no effect, so this check only skips a
        // needless call.
        if (continueJob?.isActive == true) {
            continueJob?.cancel()
        }
    }

    private fun cancelNextMovieJob() {
        if (nextMovieJob?.isActive == true) {
            nextMovieJob?.cancel()
        }
    }

    companion object {
        // Time in milliseconds before the auto-play overlay is hidden
        private const val AUTO_PLAY_NEXT_MOVIE_DELAY = 10000L
    }
}
