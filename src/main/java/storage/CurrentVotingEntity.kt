package storage

/** The stored row of the current voting (see CurrentVoting, which it maps to field for field). */
data class CurrentVotingEntity(
    val voteId: String,
    val votingId: String,
    val finishAtMillis: Long,
    val votedVariants: List<String>,
    val voteCountAll: Int,
    val isFree: Boolean,
    val votesLimit: Int,
)
