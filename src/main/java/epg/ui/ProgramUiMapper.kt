package epg.ui

import app.imageutils.TimeFormatter
import epg.catchup.CatchupStateResolver
import tv.oneplusone.player.ui.tv.domain.model.live.ChannelAdditionalInfo
import tv.oneplusone.player.ui.tv.domain.model.live.ProgramUiModel
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.tv.ui.live.epg.data.EpgBasePreview.ProgramBasePreview.ProgramPreview

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class ProgramUiMapper {
    /**
     * The pattern each mapToPreviews call clones and sets to its zone (SimpleDateFormat is not
     * thread-safe, so this shared instance formats nothing itself). "dd.MM" turns 5 March into "05.03".
     */
    private val dateFormat = SimpleDateFormat("dd.MM", Locale.ROOT)

    /**
     * The catchup state is recomputed from start, finish and channel info rather than copied from
     * the preview.
     */
    fun previewToUiModel(source: ProgramPreview): ProgramUiModel {
        return ProgramUiModel(
            id = source.assetId,
            duration = source.duration,
            startTime = source.start,
            finishTime = source.finish,
            title = source.title,
            description = source.description,
            catchupState = CatchupStateResolver.resolveState(
                source.start,
                source.finish,
                source.channelAdditionalInfo
            ),
            additionalInfo = source.channelAdditionalInfo,
        )
    }

    /**
     * Maps one to one and keeps the order, so an empty list gives an empty list. Null titles and
     * descriptions become "". The time range and the date both use timeZoneId.
     */
    fun mapToPreviews(
        channelAdditionalInfo: ChannelAdditionalInfo,
        source: List<Program>,
        contentGroupId: String,
        timeZoneId: String,
    ): List<ProgramPreview> {
        val zonedDateFormat = (dateFormat.clone() as SimpleDateFormat).apply {
            // An unparseable zone id falls back to the device's zone, as the time range does.
            timeZone = TimeZone.getTimeZone(TimeFormatter.zoneOf(timeZoneId))
        }
        return source.map { program ->
            ProgramPreview(
                assetId = program.id,
                contentGroupId = contentGroupId,
                start = program.start,
                finish = program.finish,
                duration = program.duration.toInt(),
                formattedTime = "${
                    TimeFormatter.formatTime(program.start, timeZoneId)
                } - ${TimeFormatter.formatTime(program.finish, timeZoneId)}",
                title = program.title.orEmpty(),
                description = program.description.orEmpty(),
                formattedDate = zonedDateFormat.format(program.start),
                catchupState = CatchupStateResolver.resolveState(
                    program.start,
                    program.finish,
                    channelAdditionalInfo
                ),
                channelAdditionalInfo = channelAdditionalInfo,
            )
        }
    }

    /**
     * Only this mapping carries isAd into the UI model.
     */
    fun programToUiModel(source: Program, additionalInfo: ChannelAdditionalInfo): ProgramUiModel {
        return ProgramUiModel(
            id = source.id,
            duration = source.duration.toInt(),
            startTime = source.start,
            finishTime = source.finish,
            title = source.title.orEmpty(),
            description = source.description.orEmpty(),
            catchupState =
            CatchupStateResolver.resolveState(source.start, source.finish, additionalInfo),
            additionalInfo = additionalInfo,
            isAd = source.isAd
        )
    }
}
