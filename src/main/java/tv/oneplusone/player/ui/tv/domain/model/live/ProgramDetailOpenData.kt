package tv.oneplusone.player.ui.tv.domain.model.live

import android.os.Parcelable
import com.ixdezo.android.domain.model.live.epg.ProgramId
import kotlinx.parcelize.Parcelize

/** What the program details screen opens with: the program's key and its channel. */
@Parcelize
data class ProgramDetailOpenData(
    val programId: ProgramId,
    val channelInfo: ChannelAdditionalInfo
) : Parcelable
