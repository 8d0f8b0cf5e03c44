package voting

import bf.VotingRepository
import com.ixdezo.android.voting.model.Voting
import io.reactivex.Completable

/**
 * The app's client of the voting service: the current voting (as a VotingRepository), the vote a
 * purchase holds until its payment ends, and the votes sent.
 */
interface VotingManager : VotingRepository {
    /** Throws VotingIsOverException when the voting has closed. */
    fun checkVoting(voting: Voting)

    /** Holds a vote for variantId while its purchase is paid. */
    fun confirmPurchase(votingId: String, variantId: String)

    /** Drops the vote held for votingId (its payment failed). */
    fun cancelVote(votingId: String)

    /** Sends the votes bought (count); the current voting then emits its new state. */
    fun submitVote(votingId: String, variantId: String, count: Int = 1): Completable
}
