/*
 * Static provider that asks the TvServicesModule for a VotingParamsProvider and rejects a null
 * result with a NullPointerException rather than returning it.
 */
package app.di4;

import voting.VotingParamsProvider;
import com.ixdezo.tv.ui.voting.VotingArgs;

public abstract class VotingFactory implements dagger.internal.Factory {
  public static VotingParamsProvider provide(TvServicesModule instance, VotingArgs votingArgs) {
    // The VotingParamsProvider is built from the VotingArgs.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideParamsProvider(votingArgs));
  }
}
