/*
 * Builds a ResetPinCodeUseCase from LocalStorage and PinCodeRepository through
 * DomainModule.provideSplashUseCase; the same PinCodeRepository type also feeds PlaybackProvider.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository.PinCodeRepository;
import com.ixdezo.tv.ui.splashscreen.useCases.ResetPinCodeUseCase;
import com.brimetec.data.local.LocalStorage;

public abstract class SplashScreenUseCaseProvider implements Provider {
       public static ResetPinCodeUseCase provideSplashScreenUseCase(DomainModule instance, LocalStorage localStorage, PinCodeRepository pinCodeRepository) {
              // A null use case throws NullPointerException.
              return Preconditions.checkNotNull(instance.provideSplashUseCase(localStorage, pinCodeRepository));
           }

}
