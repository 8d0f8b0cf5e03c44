package app.di4;

import com.ixdezo.tv.ui.voting.VoteParams;
import com.brimetec.data.local.ProfileManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class VotingModule implements Provider {

    /**
     * Returns VoteParams derived from the ProfileManager passed in, through TvServicesModule.
     */
    public static VoteParams provideVoting(TvServicesModule tvServicesModule, ProfileManager profileManager) {
        return Preconditions.checkNotNull(tvServicesModule.provideVoteParams(profileManager));
    }
}
