package app.di4;

import tv.live.switcher.UserProfileRepository;

public abstract class UserProfileRepositoryFactory implements Pf.d_2 {
  public static UserProfileRepository provide(TvServicesModule instance) {
    // This takes no inputs, and each call invokes provideUserProfileRepository again.
    return (UserProfileRepository) Pf.c_2.c(instance.provideUserProfileRepository());
  }
}
