package mappers

import catchup.CatchupRules
import channellist.ChannelListItems.ProgramItem
import channellist.ChannelListItems.ProgramItem.AvailableProgramItem
import com.ixdezo.android.domain.model.content.preview.AssetPreview
import com.ixdezo.android.domain.model.live.epg.Program
import epg.ui.ProgramUiMapper
import info.ChannelInfo
import java.text.SimpleDateFormat
import java.util.Locale
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel

/** A channel's guide as the new EPG's programme rows, and a row back as the player's programme. */
class ProgramItemMapper(private val uiMapper: ProgramUiMapper = ProgramUiMapper()) {

    /** Each programme dated dd.MM, its catch-up state on the server's clock; the channel's group is its [ChannelInfo.genre]. */
    fun mapPrograms(channel: ChannelInfo, programs: List<Program>, title: String): List<ProgramItem> {
        val info = ChannelAdditionalInfo(channel.id, true, false, channel.genre, AssetPreview.PurchaseState.AVAILABLE, false)
        val dateFormat = SimpleDateFormat("dd.MM", Locale.getDefault())
        return programs.map {
            val program = uiMapper.programToUiModel(it, info)
            AvailableProgramItem(
                it.id.id, channel.id, program.title, program.description, it.start, it.finish, dateFormat.format(it.start),
                program, program.catchupState, isCurrent = CatchupRules.isOnAir(it.start, it.finish), channelInfo = channel,
            )
        }
    }

    /** The row's programme in its catch-up state now. */
    fun toProgramInfo(item: AvailableProgramItem): ProgramUiModel? =
        item.preview?.copy(catchupState = CatchupRules.catchupStateOf(item.startTime, item.endTime, item.preview))
}
