/*
 * Provides the PinCodeUseCase that DomainModule builds from the PinCodeRepository, a type
 * SplashScreenUseCaseProvider also consumes; a null result fails with NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.pincode.PinCodeUseCase;
import app.repository.PinCodeRepository;

public abstract class PlaybackProvider implements Provider {
       public static PinCodeUseCase providePlayback(DomainModule instance, PinCodeRepository pinCodeRepository) {
              return Preconditions.checkNotNull(instance.providePinCodeUseCase(pinCodeRepository));
           }

}
