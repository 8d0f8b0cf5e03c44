/*
 * Assembles the DecreaseSpeedExperimentUseCase in DomainModule from three inputs: the profile
 * repository, the DecreaseSpeedFirestoreRepository and the remote config facade.
 */
package app.di3;

import decreasespeed.DecreaseSpeedFirestoreRepository;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import profile.ProfileRepository;
import com.ixdezo.config.firebase.RemoteConfigFacade;
import com.ixdezo.tv.domain.experiment.decrease_speed.DecreaseSpeedExperimentUseCase;

public abstract class DecreaseSpeedExperimentProvider implements Provider {
       public static DecreaseSpeedExperimentUseCase provideDecreaseSpeedExperimentUseCase(DomainModule instance, ProfileRepository profileRepository, DecreaseSpeedFirestoreRepository decreaseSpeedFirestoreRepository, RemoteConfigFacade remoteConfigFacade) {
              // The three inputs are forwarded in the order received, and a null use case makes
              // checkNotNull throw NullPointerException.
              return Preconditions.checkNotNull(instance.provideDecreaseSpeedExperimentUseCase(profileRepository, decreaseSpeedFirestoreRepository, remoteConfigFacade));
           }

}
