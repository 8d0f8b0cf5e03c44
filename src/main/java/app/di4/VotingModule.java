/*
 * Static factory for VotingArgs; apart from TvServicesModule, its only input is a ProfileManager.
 */
package app.di4;

import com.ixdezo.tv.ui.voting.VotingArgs;
import com.brimetec.data.local.ProfileManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class VotingModule implements Provider {

    /**
     * Returns VotingArgs derived from the ProfileManager passed in, through TvServicesModule.
     */
    public static VotingArgs provideVoting(TvServicesModule tvServicesModule, ProfileManager profileManager) {
        // A null VotingArgs from TvServicesModule throws NullPointerException here.
        return Preconditions.checkNotNull(tvServicesModule.provideVoteParams(profileManager));
    }
}
