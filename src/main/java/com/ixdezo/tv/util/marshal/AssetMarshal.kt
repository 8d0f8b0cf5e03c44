/*
 * Builds SpannableBuilder display text for VOD assets, live channels and crew members,
 * implementing AssetContentInfoMapper for both VodDetails and Vod inputs. The formatInfo overloads
 * chain genres, year and duration, passing the text built so far as the separator argument so a
 * bullet appears only when something precedes it. The formatMoviePlayInfo overloads add icon spans
 * for audio tracks and seasons, and for VodDetails a payment time-left label. Strings come from
 * resourceProvider, rating values from ratingHelper, and icons use the App application context.
 */
package com.ixdezo.tv.util.marshal

import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

import com.ixdezo.tv.R
import com.ixdezo.android.domain.model.asset.PaymentLabel
import com.ixdezo.android.domain.model.menu.service.ProductType
import com.ixdezo.tv.App
import com.brimetec.data.asset.AssetContentInfoMapper
import com.brimetec.domain.model.VodDetails
import com.brimetec.domain.network.model.wildfire.Crew
import com.brimetec.domain.network.model.wildfire.Movie
import com.brimetec.domain.network.model.wildfire.Rating
import com.brimetec.domain.network.model.wildfire.TvShow
import com.brimetec.domain.network.model.wildfire.Vod
import com.brimetec.domain.network.model.wildfire.enums.AssetType
import com.ixdezo.android.core.objects.SpannableBuilder

import ee.ChannelInfo
import timber.log.Timber
import on.RatingHelper
import wc.ResourceProvider

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class AssetMarshal(
    private val resourceProvider: ResourceProvider,
    private val ratingHelper: RatingHelper
) : AssetContentInfoMapper {

    /**
     * One formatter instance is reused for every channel time, printing 24-hour hours:minutes in
     * the default locale captured at construction.
     */
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Produces start and end times, the bullet resource, then ageRating verbatim, e.g. 20:00 -
     * 21:30, bullet, 16+ when given a value from formatAgeRating.
     */
    override fun formatChannelInfo(channel: ChannelInfo, ageRating: String): SpannableBuilder {
        val spannable = SpannableBuilder()
        spannable.append(
            "${timeFormat.format(channel.startTime())} - ${timeFormat.format(channel.endTime())} " +
                "${resourceProvider.getString(R.string.symbol_bullet_html)} "
        )

        spannable.append(ageRating)
        return spannable
    }

    /**
     * The rating text is only used as the separator for genres and is never appended. E.g. a
     * rating, genres [Drama], year 2020 and a 5400-second Movie give bullet Drama, bullet 2020,
     * bullet 1 hour 30 minutes; with Rating.Null the genres start without a bullet.
     */
    override fun formatInfo(details: VodDetails): SpannableBuilder {
        val spannableBuilder = SpannableBuilder()
        spannableBuilder.append(formatGenres(details.genres, formatRating(details).toString()))
        spannableBuilder.append(formatCount(details.releaseDate, spannableBuilder.toString()))
        spannableBuilder.append(formatDurationText(details, spannableBuilder.toString()))
        return spannableBuilder
    }

    /**
     * The audio section appears whenever audioLocalization is non-null, even if empty; seasons
     * only for a TvShow with seasons. The with block returns appendPaymentLabel's result, which is
     * the same builder.
     */
    override fun formatMoviePlayInfo(details: VodDetails): SpannableBuilder {
        return with(SpannableBuilder()) {
            details.audioLocalization?.let {
                Timber.d("AssMar formatMoviePlayInfo(), details.audioLocalization: ${it.map { it.title() }} ")
                add(" ", ImageSpan(App.Companion.appContext(), R.drawable.ic_audiotrack, DynamicDrawableSpan.ALIGN_CENTER))
                add(KEY_TWO_SPACES)
                add(
                    it.joinToString(", ") { tag ->
                        tag.title()
                    }
                )
                add(KEY_FIVE_SPACES)
            }
            if (details.assetType == AssetType.TvShow && details.seasons.isNotEmpty()) {
                Timber.d("AssMar formatMoviePlayInfo(), seasons: ${details.seasons} ")
                add(" ", ImageSpan(App.Companion.appContext(), R.drawable.ic_episodes, DynamicDrawableSpan.ALIGN_CENTER))
                add(KEY_TWO_SPACES)
                // The season count both selects the plural form and fills its placeholder.
                add(resourceProvider.getQuantityString(R.plurals.number_of_tv_seasons, details.seasons.size, details.seasons.size))
            }
            appendPaymentLabel(details.paymentLabel)
        }
    }

    override fun formatRating(details: VodDetails): SpannableBuilder {
        return buildRatingSpan(ratingHelper.pickRating(details.ratings))
    }

    /**
     * Same chaining as the VodDetails overload, but uses releaseYear and picks the duration by the
     * Movie or TvShow subtype instead of assetType.
     */
    override fun formatInfo(vod: Vod): SpannableBuilder {
        val builder = SpannableBuilder()
        builder.append(formatGenres(vod.genres, formatRating(vod).toString()))
        builder.append(formatCount(vod.releaseYear, builder.toString()))
        builder.append(formatVodDuration(vod, builder.toString()))

        return builder
    }

    /**
     * Unlike the VodDetails overload, tracks are joined directly and no payment label is added;
     * the trailing this makes the builder the result of with.
     */
    override fun formatMoviePlayInfo(vod: Vod): SpannableBuilder {
        return with(SpannableBuilder()) {
            vod.localizedAudioTracks?.let {
                add(" ", ImageSpan(App.Companion.appContext(), R.drawable.ic_audiotrack, DynamicDrawableSpan.ALIGN_CENTER))
                add(KEY_TWO_SPACES)
                add(it.joinToString(", "))
                add(KEY_FIVE_SPACES)
            }
            if (vod is TvShow && vod.activeSeasonsCount > 0) {
                add(" ", ImageSpan(App.Companion.appContext(), R.drawable.ic_episodes, DynamicDrawableSpan.ALIGN_CENTER))
                add(KEY_TWO_SPACES)
                add(
                    resourceProvider.getQuantityString(
                        R.plurals.number_of_tv_seasons,
                        vod.activeSeasonsCount,
                        vod.activeSeasonsCount
                    )
                )
            }
            this
        }
    }

    override fun formatRating(vod: Vod): SpannableBuilder {
        return buildRatingSpan(ratingHelper.pickRating(vod.ratings))
    }

    /**
     * No validation: "16" becomes "16+", and an empty string becomes "+".
     */
    override fun formatAgeRating(ratingStr: String): String {
        return "${ratingStr}+"
    }

    /**
     * Gives role label, bullet, then the pluralized movie count; an Unknown role leaves the text
     * starting with a space.
     */
    override fun formatCrewShortInfo(crew: Crew): SpannableBuilder {
        return SpannableBuilder().apply {
            append(
                "${crewRoleLabel(crew.crewType)} " +
                        "${resourceProvider.getString(R.string.symbol_bullet_html)} " +
                        resourceProvider.getQuantityString(
                            R.plurals.number_of_movies,
                            crew.numberOfMovies,
                            crew.numberOfMovies
                        )
            )
        }
    }

    /**
     * TVOD with time left shows the remaining time, EST with time left shows the available-forever
     * text, and every other case appends nothing. timeLeft is in milliseconds.
     */
    private fun SpannableBuilder.appendPaymentLabel(label: PaymentLabel): SpannableBuilder {
        if (label.type == ProductType.TVOD && label.timeLeft > 0) {
            var timeLeftString = ""
            // The three unit checks run in order and each match overwrites the last, so the
            // smallest fitting unit wins: 3 days gives days (72 hours is out of range), exactly 24
            // hours gives "24" hours, 30 minutes gives minutes.
            TimeUnit.MILLISECONDS.toDays(label.timeLeft)
                .takeIf { it > 0 }?.let {
                    timeLeftString = resourceProvider.getQuantityString(R.plurals.asset_available_for_days, it.toInt(), it)
                }
            TimeUnit.MILLISECONDS.toHours(label.timeLeft)
                .takeIf { it in 1..DAY_TO_HOURS }?.let {
                    timeLeftString = resourceProvider.getFormattedString(R.string.asset_available_for_hours, it)
                }
            // Exactly 60 minutes matches both hours and minutes and ends as "60" minutes; under
            // one minute matches nothing, so the icon is followed by an empty string.
            TimeUnit.MILLISECONDS.toMinutes(label.timeLeft)
                .takeIf { it in 1..HOUR_TO_MINUTES }?.let {
                    timeLeftString = resourceProvider.getFormattedString(R.string.asset_available_for_minutes, it)
                }

            add(
                " ",
                ImageSpan(App.Companion.appContext(), R.drawable.ic_time_left, DynamicDrawableSpan.ALIGN_CENTER)
            )
            add(KEY_TWO_SPACES)
            add(timeLeftString)
        } else if (label.type == ProductType.EST && label.timeLeft > 0) {
            add(
                " ",
                ImageSpan(App.Companion.appContext(), R.drawable.ic_time_left, DynamicDrawableSpan.ALIGN_CENTER)
            )
            add(KEY_TWO_SPACES)
            add(resourceProvider.getString(R.string.asset_details_available_forever))
        }
        return this
    }

    /**
     * Unknown maps to an empty label rather than a resource string.
     */
    private fun crewRoleLabel(crew: Crew.CrewType): String {
        return when (crew) {
            Crew.CrewType.Actor -> resourceProvider.getString(R.string.crew_presenter_actor)
            Crew.CrewType.Director -> resourceProvider.getString(R.string.crew_presenter_director)
            Crew.CrewType.Unknown -> ""
        }
    }

    /**
     * Asset types other than Movie and TvShow contribute nothing, so no separator is added either.
     */
    private fun formatDurationText(
        details: VodDetails,
        separator: String
    ): String {
        return when (details.assetType) {
            AssetType.Movie -> formatDuration(details.duration, separator)
            AssetType.TvShow -> formatDuration(details.avgDurationInMin, separator)
            else -> ""
        }
    }

    // duration is given in seconds
    private fun formatDuration(duration: Int, separator: String): String {
        // A non-positive value returns empty, so the separator is skipped as well. E.g. 5400 gives
        // hours 1, minutes 30; 1800 gives no hour text but keeps the space before the minutes.
        if (duration <= 0) return ""
        val hours = duration / 3600
        val minutes = duration % 3600 / 60
        val hourText = if (hours > 0) "$hours${resourceProvider.getString(R.string.hours_short)}" else ""
        val minutesText = "$minutes${resourceProvider.getString(R.string.vod_description_minutes)}"
        return "${resolveSeparator(separator)}$hourText $minutesText "
    }

    /**
     * Zero is treated as absent and yields an empty string.
     */
    private fun formatCount(count: Int, separator: String): String {
        return if (count != 0) {
            "${resolveSeparator(separator)}$count "
        } else {
            ""
        }
    }

    /**
     * E.g. [Unknown, Drama, Comedy, Action] gives "Drama, Comedy"; if every genre is filtered out,
     * nothing is returned, not even the separator.
     */
    private fun formatGenres(genres: List<String>, separator: String): String {
        val genreLabel = genres.filterKnownValues(limit = GENRE_LIMIT).joinToString(", ")
        return if (genreLabel.isNotEmpty()) {
            "${resolveSeparator(separator)}$genreLabel"
        } else {
            ""
        }
    }

    /**
     * Rating.Null yields an empty builder; otherwise the result is the formatted value, "/10",
     * padded by a space on each side.
     */
    private fun buildRatingSpan(rating: Rating): SpannableBuilder {
        return SpannableBuilder().apply {
            if (rating != Rating.Null) {
                add(" ")
                add(ratingHelper.formatValue(rating))
                add("/10")
                add(" ")
            }
        }
    }

    /**
     * Only emptiness matters: the caller's text is discarded and replaced by the bullet resource
     * with a space on each side.
     */
    private fun resolveSeparator(separator: String): String {
        return if (separator.isNotEmpty()) {
            " ${resourceProvider.getString(R.string.symbol_bullet_html)} "
        } else {
            ""
        }
    }

    private fun formatVodDuration(vod: Vod, separator: String): String {
        return when (vod) {
            is Movie -> formatDuration(vod.duration, separator)
            is TvShow -> formatDuration(vod.avgDuration, separator)
            else -> ""
        }
    }

    /**
     * Filtering runs before take so placeholder entries do not use up the limit.
     */
    private fun List<String>.filterKnownValues(limit: Int): List<String> {
        return filterNot { it.isUnknownValue() }.take(limit)
    }

    private fun String.isUnknownValue(): Boolean {
        // Lowercasing with ROOT keeps the comparison independent of the device locale's case
        // rules.
        val locale = Locale.ROOT
        return lowercase(locale) == UNKNOWN_UA.lowercase(locale) ||
            lowercase(locale) == UNKNOWN_RU.lowercase(locale) ||
            lowercase(locale) == UNKNOWN.lowercase(locale)
    }

    companion object {
        private const val KEY_TWO_SPACES = "  "
        private const val KEY_FIVE_SPACES = "     "
        /**
         * Maximum number of genres shown in formatInfo.
         */
        private const val GENRE_LIMIT = 2
        /**
         * Inclusive upper bounds for the hour and minute ranges in appendPaymentLabel.
         */
        private const val DAY_TO_HOURS = 24L
        private const val HOUR_TO_MINUTES = 60L
        private const val UNKNOWN_UA = "\u041d\u0435\u0432\u0456\u0434\u043e\u043c\u0438\u0439"
        private const val UNKNOWN_RU = "\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u044b\u0439"
        private const val UNKNOWN = "Unknown"
    }
}
