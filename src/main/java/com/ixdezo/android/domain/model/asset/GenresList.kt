package com.ixdezo.android.domain.model.asset

/** The genres of an asset, as the screens list them. */
data class GenresList(val genreList: List<String>)
