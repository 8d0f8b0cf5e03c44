package com.ixdezo.android.voting.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One answer of a voting: its picture and title, whether this user voted for it, its share and the votes left. */
@Parcelize
data class Variant(
    val id: String,
    val title: String,
    val imageUrl: String,
    val isVoted: Boolean,
    val votePercent: Int,
    val votes: Int,
) : Parcelable
