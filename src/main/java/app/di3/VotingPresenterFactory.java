/*
 * Builds the VotingUseCase binding through the domain module's provideVotingUseCase from the
 * in-memory auth storage, the VotingManager and the remote config facade.
 */
package app.di3;

import com.ixdezo.tv.ui.voting.VotingUseCase;

import com.brimetec.domain.auth.AuthInMemoryStorage;

import com.ixdezo.config.firebase.RemoteConfigFacade;

import voting.VotingManager;

public abstract class VotingPresenterFactory implements dagger.internal.Factory {
    public static VotingUseCase provideVotingPresenter(DomainModule domainModule, AuthInMemoryStorage authInMemoryStorage, VotingManager votingManager, RemoteConfigFacade remoteConfigFacade) {
        // A null module result throws NullPointerException; otherwise the cast to VotingUseCase
        // must hold.
        return (VotingUseCase) dagger.internal.Preconditions.checkNotNullFromProvides(
                domainModule.provideVotingUseCase(authInMemoryStorage, votingManager, remoteConfigFacade)
        );
    }
}
