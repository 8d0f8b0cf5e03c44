/*
 * Describes a movie asset: its type is always MOVIE, and its genre strings are wrapped in a
 * GenresList each time they are read.
 */
package com.ixdezo.android.domain.model.asset.movie

import com.ixdezo.android.domain.model.asset.Asset
import com.ixdezo.android.domain.model.asset.GenresList
import com.ixdezo.android.domain.model.image.ImagePool

/** A movie: its length in seconds, provider, images, genres and year. */
data class Movie(
    override val uuid: String,
    override val name: String,
    val durationSec: Int = 0,
    override val providerName: String? = null,
    override val providerLogo: String? = null,
    override val imagePool: ImagePool? = null,
    val genres: List<String>? = null,
    override val releaseYear: Int? = null,
) : Asset() {
    override val type: AssetType get() = AssetType.MOVIE
    /**
     * Null genres give a null GenresList, but an empty list still gives a GenresList with no
     * entries.
     */
    override val genresList: GenresList? get() = genres?.let(::GenresList)
}
