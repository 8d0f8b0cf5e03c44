package tv.oneplusone.player.ui.tv.domain.model.live

import android.os.Parcelable
import com.ixdezo.android.domain.model.live.epg.CatchupState
import com.ixdezo.android.domain.model.live.epg.ProgramId
import kotlinx.parcelize.Parcelize

/** An EPG program as the live player shows it: times in ms, its catch-up state and its channel. */
@Parcelize
data class ProgramUiModel(
    val id: ProgramId,
    val duration: Int,
    val startTime: Long,
    val finishTime: Long,
    val title: String,
    val description: String,
    val catchupState: CatchupState,
    val additionalInfo: ChannelAdditionalInfo,
    val isAd: Boolean = false,
    /** The title of the programme after it, where the guide was read for it. */
    val nextTitle: String? = null,
) : Parcelable {
    /** The program can be watched back from the archive. */
    val isCatchupAvailable: Boolean get() = catchupState == CatchupState.AVAILABLE

    /** The program is on air on a channel with catch-up, so it can be restarted from its start. */
    val isStartOver: Boolean get() = catchupState == CatchupState.IN_LIVE && additionalInfo.isCatchupEnable

    /** The times under the names the live controls read them by. */
    val start: Long get() = startTime
    val finish: Long get() = finishTime
    val channelInfo: ChannelAdditionalInfo get() = additionalInfo

    /** No EPG for the time: the programme's times are not known. */
    val isIdle: Boolean get() = finishTime <= startTime

    /** The program's channel is behind the PIN. */
    val isLocked: Boolean get() = additionalInfo.isProtected
}
