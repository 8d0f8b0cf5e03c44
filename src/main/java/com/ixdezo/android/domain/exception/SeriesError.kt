package com.ixdezo.android.domain.exception

/** Why the next episode could not be found: none at all, or none left in this season (the next season is to be loaded). */
sealed class SeriesError(message: String? = null) : Failure(message) {
    class GeneralSeriesError(message: String? = null) : SeriesError(message)

    class NextSeasonSeriesError(message: String? = null) : SeriesError(message)
}
