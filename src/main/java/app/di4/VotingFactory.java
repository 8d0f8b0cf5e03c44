package app.di4;

import com.ixdezo.tv.ui.voting.VotingArgs;
import params.ParamsProvider;

public abstract class VotingFactory implements dagger.internal.Factory {
  public static ParamsProvider provide(TvServicesModule instance, VotingArgs votingArgs) {
    // The ParamsProvider is built from the VotingArgs, and the cast enforces the type.
    return (ParamsProvider) dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideParamsProvider(votingArgs));
  }
}
