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
) : Parcelable {
    /** The votes the viewer may still cast for it, and the votes it has, as the vote screen reads them. */
    val availableVotes: Int get() = votes
    val voteCount: Int get() = votePercent

    /** Its votes are shown once the viewer has voted for it. */
    val showVoteCount: Boolean get() = isVoted
}
