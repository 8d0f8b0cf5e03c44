package bf

import com.ixdezo.android.voting.model.CurrentVotingResult
import io.reactivex.Observable

/** The voting service's view of the voting running now; emits again when it changes. */
interface VotingRepository {
    fun observeCurrentVoting(): Observable<CurrentVotingResult>
}
