/*
 * Builds a PinCodeStatusChecker by passing a PinCodeRepository and an AuthInMemoryStorage to the
 * DomainModule provider, and throws rather than return a null result.
 */
package app.di3;

import app.pincode.PinCodeStatusChecker;
import app.repository.PinCodeRepository;
import com.brimetec.domain.auth.AuthInMemoryStorage;

public abstract class AnalyticsFactory implements dagger.internal.Factory {
  public static PinCodeStatusChecker createAnalytics(DomainModule instance,
      PinCodeRepository pinCodeRepository, AuthInMemoryStorage authInMemoryStorage) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePinCodeStatusChecker(pinCodeRepository, authInMemoryStorage));
  }
}
