package app.label

import com.commonWildfire.dto.assets.CrewResponse
import com.commonWildfire.dto.assets.Movie
import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.tv.common.model.vod.VodDetails
import com.ixdezo.tv.util.extension.formatDuration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import com.ixdezo.android.domain.model.menu.service.Duration
import com.ixdezo.android.domain.model.menu.service.DurationUnit
import resources.ResourceProvider
import java.util.concurrent.TimeUnit

/**
 * The text lines of an asset's card: its year and genres, how long a rental has left, the viewing
 * period a product gives, its age limit and the time left to the end of a started movie.
 */
class ContentMapper(private val resourcesProvider: ResourceProvider) {
    private val periodFormatter = RentalPeriodFormatter(resourcesProvider)

    /** "2021, Drama, Comedy": the release year (when known) and the genres. */
    fun createDescription(vod: Vod): SpannableBuilder =
        SpannableBuilder(listOfNotNull(vod.releaseYear.takeIf { it > 0 }?.toString()).plus(vod.genres).joinToString(", "))

    /** How long the rental still runs (the payment label's time left); empty when none. */
    fun createRentExpiration(vod: Vod): SpannableBuilder = SpannableBuilder(formatMillis(vod.paymentLabel.timeLeft))

    /** The longest access one of the asset's products still gives; empty when none. */
    fun createViewingPeriod(vod: Vod): SpannableBuilder =
        SpannableBuilder(formatMillis(vod.assetPaymentPackages.orEmpty().maxOfOrNull { it.timeLeft } ?: 0))

    /** "16+" for a rating of 16; empty when there is none. */
    fun mapAgeLimit(value: String): String = if (value.isBlank()) "" else if (value.endsWith("+")) value else "$value+"

    /** What is left of a started movie (length minus position); empty when not started or done. */
    fun createTimeLeftBeforeEnd(vod: Vod): SpannableBuilder {
        val position = (vod as? Movie)?.lastLocation ?: 0
        val left = vod.duration - position
        return SpannableBuilder(if (position > 0 && left > 0) formatMillis(TimeUnit.SECONDS.toMillis(left.toLong())) else "")
    }

    /** A details screen's line under the title: the year (when known) and the genres. */
    fun mapSubtitle(details: VodDetails): CharSequence =
        listOfNotNull(details.releaseDate.takeIf { it > 0 }?.toString()).plus(details.genres).joinToString(", ")

    /** The length of a details screen's asset ("1 h 45 min" as the length unit's texts give it); empty when unknown. */
    fun mapInfoSpannable(details: VodDetails): SpannableBuilder =
        SpannableBuilder(formatDuration(details.duration.toLong(), resourcesProvider).trim())

    /** The asset's ratings as "SOURCE value" pairs, e.g. "IMDB 7.9". */
    fun mapRating(details: VodDetails): CharSequence =
        details.ratings.filter { it.url.isNotBlank() }.joinToString("  ") { "${it.type} ${it.url}".trim() }

    /** The age rating as the details screen shows it, e.g. "16+". */
    fun mapAgeRating(value: String): String = mapAgeLimit(value)

    /** A crew tile's line: the person's role and how many titles they are in. */
    fun mapCrewSubContent(crew: CrewResponse): SpannableBuilder =
        SpannableBuilder(listOfNotNull(crew.role?.ifBlank { null }, crew.numberOfMovies.takeIf { it > 0 }?.toString()).joinToString(", "))

    /** A channel card's line: the channel and the programme's time ("HH:mm - HH:mm") and title. */
    fun buildProgramInfo(program: Program?, channelName: String): CharSequence {
        if (program == null || program.finish <= program.start) return channelName
        val time = SimpleDateFormat("HH:mm", Locale.getDefault())
        return listOfNotNull(
            channelName.ifBlank { null },
            "${time.format(Date(program.start))} - ${time.format(Date(program.finish))}",
            program.title?.ifBlank { null },
        ).joinToString(", ")
    }

    /** The largest whole unit (days, then hours, then minutes) of a span; empty for none. */
    private fun formatMillis(millis: Long): String {
        if (millis <= 0) return ""
        val days = TimeUnit.MILLISECONDS.toDays(millis).toInt()
        val hours = TimeUnit.MILLISECONDS.toHours(millis).toInt()
        val duration = when {
            days > 0 -> Duration(days, DurationUnit.DAYS)
            hours > 0 -> Duration(hours, DurationUnit.HOURS)
            else -> Duration(maxOf(1, TimeUnit.MILLISECONDS.toMinutes(millis).toInt()), DurationUnit.MINUTES)
        }
        return periodFormatter.format(duration)
    }
}
