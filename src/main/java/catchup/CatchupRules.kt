package catchup

import app.firebase.time.ServerTimeOffset
import com.ixdezo.android.domain.model.live.epg.CatchupState
import epg.catchup.CatchupStateResolver
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** The EPG's time rules for a programme, on the server's clock. */
object CatchupRules {
    fun isOnAir(startTime: Long, endTime: Long): Boolean = CatchupStateResolver.isLive(startTime, endTime)

    /** Finished programmes can be played back from the archive. */
    fun isInCatchupWindow(endTime: Long): Boolean = CatchupStateResolver.isPast(endTime)

    fun hasStarted(startTime: Long): Boolean = startTime <= ServerTimeOffset.now()

    fun catchupStateOf(startTime: Long, endTime: Long, program: ProgramUiModel?): CatchupState =
        program?.let { CatchupStateResolver.resolveState(startTime, endTime, it.additionalInfo) } ?: CatchupState.NOT_AVAILABLE
}
