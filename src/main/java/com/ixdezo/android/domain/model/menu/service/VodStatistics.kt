package com.ixdezo.android.domain.model.menu.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How many movies, series, channels and other assets a product holds. */
@Parcelize
data class VodStatistics(val movies: Int, val series: Int, val channels: Int, val others: Int) : Parcelable
