/*
 * Copies a stored current voting one to one into the domain model, with no conversion, defaults or
 * checks.
 */
package voting.mapping

import com.ixdezo.android.voting.model.CurrentVoting
import storage.CurrentVotingEntity

/**
 * Maps a current voting entity to its domain model
 */
object CurrentVotingMapper {

    /**
     * Nulls and zeros in the entity pass through unchanged.
     */
    fun mapToCurrentVoting(entity: CurrentVotingEntity): CurrentVoting {
        return CurrentVoting(
            voteId = entity.voteId,
            votingId = entity.votingId,
            finishAtMillis = entity.finishAtMillis,
            votedVariants = entity.votedVariants,
            voteCountAll = entity.voteCountAll,
            isFree = entity.isFree,
            votesLimit = entity.votesLimit
        )
    }
}
