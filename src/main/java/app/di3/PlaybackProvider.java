package app.di3;

import app.di.internal.NullChecks;
import app.di.internal.Provider;
import app.pincode.PinCodeUseCase;
import app.repository.PinCodeRepository;

public abstract class PlaybackProvider implements Provider {
       /**
        * Returns the PinCodeUseCase that DomainModule builds over the given PinCodeRepository.
        */
       public static PinCodeUseCase providePlayback(DomainModule instance, PinCodeRepository pinCodeRepository) {
              return NullChecks.checkNotNull(instance.providePinCodeUseCase(pinCodeRepository));
           }

}
