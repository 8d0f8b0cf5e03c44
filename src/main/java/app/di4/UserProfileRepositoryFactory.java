/*
 * Static provider returning the TvServicesModule's UserProfileRepository, which takes no inputs; a
 * null result throws NullPointerException.
 */
package app.di4;

import tv.live.switcher.UserProfileRepository;

public abstract class UserProfileRepositoryFactory implements dagger.internal.Factory {
  public static UserProfileRepository provide(TvServicesModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserProfileRepository());
  }
}
