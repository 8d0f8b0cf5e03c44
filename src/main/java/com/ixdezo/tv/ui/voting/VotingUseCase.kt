package com.ixdezo.tv.ui.voting

import com.brimetec.domain.auth.AuthInMemoryStorage
import com.ixdezo.android.voting.model.CurrentVotingResult
import com.ixdezo.config.firebase.RemoteConfigFacade
import io.reactivex.Observable
import voting.VotingManager

/** The voting running now for a signed-in viewer while the voting feature is on; none otherwise. */
class VotingUseCase(
    private val authStorage: AuthInMemoryStorage,
    private val votingManager: VotingManager,
    private val remoteConfig: RemoteConfigFacade,
) {
    fun observeCurrentVoting(): Observable<CurrentVotingResult> =
        authStorage.observeAuth().switchMap { state ->
            if (remoteConfig.isFeatureVotingEnabled() && state.isAuth()) votingManager.observeCurrentVoting()
            else Observable.just(CurrentVotingResult(null))
        }
}
