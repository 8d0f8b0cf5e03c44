package com.ixdezo.android.voting.model

/**
 * The voting running now for the viewer: which vote and voting it is, when it ends, the answers
 * already voted for, the votes cast, whether voting is free and how many votes one may cast.
 */
data class CurrentVoting(
    val voteId: String,
    val votingId: String,
    val finishAtMillis: Long,
    val votedVariants: List<String>,
    val voteCountAll: Int,
    val isFree: Boolean,
    val votesLimit: Int,
)
