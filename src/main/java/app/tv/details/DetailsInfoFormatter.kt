/*
 * Builds the localized text lines for TV detail and player screens from VOD assets, asset details,
 * crew, EPG programs and playback data. Public methods chain private helpers, and each helper
 * returns either an empty string or a fragment. A fragment gets a leading bullet only when the
 * text built so far is non-empty, so every helper receives the builder's current toString() and
 * the append order fixes the layout. Icon blocks are ImageSpan drawables padded with spaces, and
 * ratings are chosen and rendered through RatingFormatter.
 */
package app.tv.details

import com.ixdezo.tv.R

import android.content.Context
import android.text.style.ImageSpan
import app.imageutils.TimeFormatter
import app.logging.Logger
import com.commonWildfire.dto.assets.AssetType
import com.commonWildfire.dto.assets.CrewResponse
import com.commonWildfire.dto.assets.Movie
import com.ixdezo.tv.common.model.vod.ImageAttributes
import com.commonWildfire.dto.assets.TvShow
import com.commonWildfire.dto.assets.Vod
import com.ixdezo.android.core.objects.SpannableBuilder
import com.ixdezo.android.domain.model.asset.PaymentLabel
import com.ixdezo.android.domain.model.live.epg.Program
import com.ixdezo.tv.common.model.vod.AssetDetails
import com.ixdezo.tv.common.model.vod.VodDetails
import config.timezone.TimeZoneProvider
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import tv.oneplusone.core.model.crew.CrewType
import com.ixdezo.android.domain.model.menu.service.ProductType
import tv.oneplusone.player.ui.tv.domain.model.PlaybackData

class DetailsInfoFormatter(
    private val context: Context,
    private val ratingFormatter: RatingFormatter,
    private val timeZoneProvider: TimeZoneProvider,
) {

    /**
     * Movies use duration and TV shows avgDuration. Any other Vod subtype gets 0, which
     * formatDuration turns into an empty string.
     */
    private fun durationText(vod: Vod, separator: String): String {
        val duration = when (vod) {
            is Movie -> vod.duration
            is TvShow -> vod.avgDuration
            else -> 0
        }
        return formatDuration(duration, separator)
    }

    /**
     * Case-insensitive match against three literal placeholder values, so that such entries can be
     * dropped from genre lists.
     */
    private fun isUnknownValue(value: String): Boolean {
        return value.lowercase() == "Невідомий".lowercase() ||
                value.lowercase() == "Неизвестный".lowercase() ||
                value.lowercase() == "Unknown".lowercase()
    }

    /**
     * The pattern yields four space-separated parts: day, month, year and time. The localized
     * player_at word is inserted before the time, giving "day month year <at> HH:mm". If fewer
     * parts come out, the insertion is skipped.
     */
    private fun formatDate(date: Long, locale: Locale = Locale.getDefault()): SpannableBuilder {
        val sdf = SimpleDateFormat("dd MMMM yyyy HH:mm", locale)
        val dateString = sdf.format(Date(date))
        val fmt = dateString.split(" ").toMutableList()
        if (fmt.size > 3) {
            fmt.add(3, context.getString(R.string.player_at))
        }
        return SpannableBuilder().appendText(fmt.joinToString(" "))
    }

    /**
     * Filtering runs before take, so placeholders use up no slots: [Unknown, Drama, Comedy, War]
     * with maxParts 2 gives [Drama, Comedy].
     */
    private fun limitGenres(genres: List<String>, maxParts: Int): List<String> {
        val cleanedGenres = genres.filter { !isUnknownValue(it) }
        return cleanedGenres.take(maxParts)
    }

    /**
     * Does nothing when credits is null. Otherwise it writes a voice icon, two spaces, the
     * comma-joined credits, and five trailing spaces that set this block apart from the next one.
     */
    private fun appendAudioInfo(builder: SpannableBuilder, details: AssetDetails) {
        details.credits?.let { credits ->
            Logger.debug("AssMar formatMoviePlayInfo(), details.audioLocalization: $credits ")
            builder.appendSpan(" ", ImageSpan(context, R.drawable.ic_voice, ImageSpan.ALIGN_CENTER))
                .appendText("  ")
                .appendText(credits.joinToString(", ") { "$it" })
                .appendText("     ")
        }
    }

    /**
     * Only TV-show details with a non-empty seasons list produce output. The list size serves both
     * as the plural quantity and as the format argument.
     */
    private fun appendSeasonsInfo(builder: SpannableBuilder, details: VodDetails) {
        if (details.assetType == AssetType.TvShow && details.seasons.isNotEmpty()) {
            Logger.debug("AssMar formatMoviePlayInfo(), seasons: ${details.seasons} ")
            builder.appendSpan(" ", ImageSpan(context, R.drawable.ic_season, ImageSpan.ALIGN_CENTER))
                .appendText("  ")
                .appendText(context.resources.getQuantityString(R.plurals.common_label_seasons, details.seasons.size, details.seasons.size))
        }
    }

    /**
     * TVOD labels show the remaining time and EST labels show the forever text, in both cases only
     * when timeLeft is positive. Any other label leaves builder untouched.
     */
    private fun appendPaymentLabel(builder: SpannableBuilder, paymentLabel: PaymentLabel): SpannableBuilder {
        if (paymentLabel.type == ProductType.TVOD && paymentLabel.timeLeft > 0) {
            val remainingTimeMillis = paymentLabel.timeLeft
            var text = ""

            // The three checks run in sequence, and a later match overwrites text. With 3 days
            // left the days text stays, because 72 hours is outside 1..24. With 90 minutes the
            // hours text says 1, and with 30 minutes the minutes text says 30. Under one minute
            // matches no check, so the clock icon is followed by empty text.
            val days = TimeUnit.MILLISECONDS.toDays(remainingTimeMillis).takeIf { it > 0 }
            if (days != null) {
                text = context.resources.getQuantityString(R.plurals.time_left_dd, days.toInt(), days)
            }

            val hours = TimeUnit.MILLISECONDS.toHours(remainingTimeMillis).takeIf { it in 1..24 }
            if (hours != null) {
                text = context.resources.getString(R.string.time_left_hh, hours)
            }

            val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTimeMillis).takeIf { it in 1..60 }
            if (minutes != null) {
                text = context.resources.getString(R.string.time_left_mm, minutes)
            }
            builder.appendSpan(" ", ImageSpan(context, R.drawable.ic_clock, ImageSpan.ALIGN_CENTER)).appendText("  ").appendText(text)
        } else if (paymentLabel.type == ProductType.EST && paymentLabel.timeLeft > 0) {
            builder.appendSpan(" ", ImageSpan(context, R.drawable.ic_clock, ImageSpan.ALIGN_CENTER)).appendText("  ").appendText(context.getString(R.string.player_forever))
        }
        return builder
    }

    /**
     * Unknown maps to an empty label, so crewSummary then begins with the separator.
     */
    private fun crewTypeLabel(crewType: CrewType): String {
        return when (crewType) {
            CrewType.Actor -> context.getString(R.string.catalogue_actor)
            CrewType.Director -> context.getString(R.string.catalogue_director)
            CrewType.Unknown -> ""
        }
    }

    /**
     * Same shape as durationText but keyed on assetType. SportEvent shares the Movie branch, and
     * unlisted types yield an empty string.
     */
    private fun assetDurationText(details: AssetDetails, separator: String): String {
        val duration = when (details.assetType) {
            AssetType.Movie, AssetType.SportEvent -> details.duration
            AssetType.TvShow -> details.avgDurationInMin
            else -> 0
        }
        return formatDuration(duration, separator)
    }

    /**
     * Hours are whole 3600-second blocks and minutes are the remainder. Minutes always appear,
     * hours only when nonzero. With a non-empty start, 5400 gives " • 1<h> 30<m> ", and 600 gives
     * " •  10<m> " because the empty hours part leaves a space. Values of 0 or less give "" with
     * no separator.
     */
    private fun formatDuration(durationSeconds: Int, separator: String): String {
        if (durationSeconds <= 0) return ""
        val hours = durationSeconds / 3600
        val minutes = (durationSeconds % 3600) / 60
        val hoursString = if (hours > 0) "$hours${context.getString(R.string.common_abbreviations_hours)}" else ""
        val minutesString = "$minutes${context.getString(R.string.common_abbreviations_mins)}"
        return "${this.separator(separator)}$hoursString $minutesString "
    }

    /**
     * An empty rating emits nothing, not even a separator; a zero year below is treated the same
     * way.
     */
    private fun appendParentalRating(parentalRating: String, start: String): String =
        if (parentalRating != "") "${separator(start)}$parentalRating " else ""

    private fun appendReleaseYear(year: Int, start: String): String =
        if (year != 0) "${separator(start)}$year " else ""

    /**
     * Unlike the other fragments, this one has no trailing space. It defaults to two genres.
     */
    private fun appendGenres(genres: List<String>, start: String, maxParts: Int = 2): String {
        val genresString = limitGenres(genres, maxParts).joinToString(", ")
        return if (genresString.isNotEmpty()) "${separator(start)}$genresString" else ""
    }

    /**
     * Produces " <value>/10 " or, when the selected rating equals NO_RATING, an empty builder.
     */
    private fun ratingBuilder(rating: ImageAttributes): SpannableBuilder = SpannableBuilder().apply {
        if (rating != RatingFormatter.NO_RATING) {
            appendText(" ")
            appendText(ratingFormatter.formatRating(rating))
            appendText("/10")
            appendText(" ")
        }
    }

    /**
     * start is the text already built, so the first non-empty fragment of a line never gets a
     * leading bullet.
     */
    private fun separator(start: String): String {
        return if (start.isNotEmpty()) " ${context.getString(R.string.sep_bullet)} " else ""
    }

    fun formatTimestamp(unixTime: Long): SpannableBuilder = formatDate(unixTime)

    fun crewSummary(crew: CrewResponse): SpannableBuilder {
        return SpannableBuilder().apply {
            append(
                "${crewTypeLabel(crew.crewType)} ${context.getString(R.string.sep_bullet)} " +
                        "${context.resources.getQuantityString(R.plurals.catalogue_vod_tree_movies_movies, crew.numberOfMovies, crew.numberOfMovies)}"
            )
        }
    }

    /**
     * The rating string only decides whether genres get a leading bullet; the rating itself is not
     * appended here. After that, year, duration and parental rating follow, each checking the
     * builder's text so far.
     */
    fun vodDetailsLine(vod: Vod): SpannableBuilder = SpannableBuilder().apply {
        append(appendGenres(vod.genres, vodRatings(vod).toString()))
        append(appendReleaseYear(vod.releaseYear, toString()))
        append(durationText(vod, toString()))
        append(appendParentalRating(parentalRatingLabel(vod.parentalRating.value), toString()))
    }

    /**
     * The four zero-age codes become 0+, empty stays empty, and any other value gets a plus, so 16
     * becomes 16+.
     */
    fun parentalRatingLabel(value: String): String = when (value) {
        "0", "0+", "ALL", "NR+" -> "0+"
        "" -> value
        else -> "$value+"
    }

    /**
     * Same chaining as vodDetailsLine, with genres narrowed to String entries and no parental
     * rating part.
     */
    fun assetDetailsLine(details: AssetDetails): SpannableBuilder = SpannableBuilder().apply {
        append(appendGenres(details.genres.filterIsInstance<String>(), ratingsLine(details).toString()))
        append(appendReleaseYear(details.episodeCount, toString()))
        append(assetDurationText(details, toString()))
    }

    fun ratingsLine(vod: AssetDetails): SpannableBuilder =
        ratingBuilder(ratingFormatter.selectDefaultRating(vod.ratings.filterIsInstance<ImageAttributes>()))

    fun vodRatings(vod: Vod): SpannableBuilder =
        ratingBuilder(ratingFormatter.selectDefaultRating(vod.ratings))

    /**
     * Vod counterpart of appendAudioInfo and appendSeasonsInfo. Seasons come from
     * activeSeasonsCount and appear only for a TvShow with a positive count.
     */
    fun audioAndSeasonInfo(vod: Vod): SpannableBuilder = SpannableBuilder().apply {
        vod.localizedAudioTracks?.let {
            appendSpan(" ", ImageSpan(context, R.drawable.ic_voice, ImageSpan.ALIGN_CENTER)).appendText("  ").appendText(it.joinToString(", ")).appendText("     ")
        }
        if (vod is TvShow && vod.activeSeasonsCount > 0) {
            appendSpan(" ", ImageSpan(context, R.drawable.ic_season, ImageSpan.ALIGN_CENTER))
                .appendText("  ")
                .appendText(context.resources.getQuantityString(R.plurals.common_label_seasons, vod.activeSeasonsCount, vod.activeSeasonsCount))
        }
    }

    /**
     * The time zone id is fetched once and used for both times. The output reads "start - finish •
     * channel".
     */
    fun programTimeLine(program: Program, channelName: String): SpannableBuilder {
        val hoursOffset = timeZoneProvider.getTimeZoneId()
        return SpannableBuilder().apply {
            val start = TimeFormatter.formatTime(program.start, hoursOffset)
            val finish = TimeFormatter.formatTime(program.finish, hoursOffset)
            append("$start - $finish ${context.getString(R.string.sep_bullet)} ")
            append(channelName)
        }
    }

    fun vodSummary(asset: Vod): SpannableBuilder = SpannableBuilder().apply {
        append(appendGenres(asset.genres, vodRatings(asset).toString()))
        append(appendReleaseYear(asset.releaseYear, toString()))
        append(durationText(asset, toString()))
    }

    /**
     * Audio comes first, then seasons for VodDetails only, then the payment label, all written
     * into the same builder.
     */
    fun detailsInfo(details: AssetDetails): SpannableBuilder = SpannableBuilder().apply {
        appendAudioInfo(this, details)
        if (details is VodDetails) appendSeasonsInfo(this, details)
        appendPaymentLabel(this, details.paymentLabel)
    }

    /**
     * Begins with the parental label, which has no separator. Up to three genres and releaseDate
     * as the year follow, each with a bullet only if text precedes it. The result is returned as
     * plain text without spans.
     */
    fun playbackSummary(playbackData: PlaybackData): String = SpannableBuilder().apply {
        append(parentalRatingLabel(playbackData.parentalRatingValue))
        append(appendGenres(playbackData.genres, toString(), 3))
        append(appendReleaseYear(playbackData.releaseDate, toString()))
    }.toString()

    companion object
}
