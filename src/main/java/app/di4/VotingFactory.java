package app.di4;

import com.ixdezo.tv.ui.voting.VotingArgs;
import params.ParamsProvider;

public abstract class VotingFactory implements Pf.d_2 {
  public static ParamsProvider provide(TvServicesModule instance, VotingArgs votingArgs) {
    // The ParamsProvider is built from the VotingArgs, and the cast enforces the type.
    return (ParamsProvider) Pf.c_2.c(instance.provideParamsProvider(votingArgs));
  }
}
