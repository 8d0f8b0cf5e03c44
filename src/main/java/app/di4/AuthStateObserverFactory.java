/*
 * Static provider that asks the AppModule for an ObserveAuthStateChange, handing it auth storage,
 * EPG tips state, the session manager, a coroutine scope, the user-property and decrease-speed use
 * cases and the device info reporter.
 */
package app.di4;

import kotlinx.coroutines.CoroutineScope;
import app.analytics.device.DeviceInfoReporter;
import com.brimetec.domain.auth.AuthInMemoryStorage;
import com.ixdezo.tv.domain.experiment.decrease_speed.DecreaseSpeedExperimentUseCase;
import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState;
import com.ixdezo.tv.usecase.ObserveAuthStateChange;
import com.ixdezo.tv.usecase.UpdateAllFirebaseUserPropertiesUseCase;
import user.session.SessionManager;

public abstract class AuthStateObserverFactory implements dagger.internal.Factory {
  public static ObserveAuthStateChange provide(AppModule instance, AuthInMemoryStorage authStorage,
      EpgTipsState epgTipsState, SessionManager sessionManager, CoroutineScope coroutineComponent,
      UpdateAllFirebaseUserPropertiesUseCase updateUserPropertiesUseCase,
      DecreaseSpeedExperimentUseCase decreaseSpeedUseCase, DeviceInfoReporter deviceInfoReporter) {
    // Arguments go through in the order received; checkNotNullFromProvides returns the instance
    // unchanged or throws NullPointerException if the module produced null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideObserveAuthStateChange(authStorage, epgTipsState, sessionManager, coroutineComponent, updateUserPropertiesUseCase, decreaseSpeedUseCase, deviceInfoReporter));
  }
}
