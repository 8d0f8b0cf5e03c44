/*
 * Supplies the PinCodeRepository binding by handing the ApiService and LivePrefs to the account
 * component's providePinCodeRepository, rejecting a null result with NullPointerException.
 */
package app.di3;

import api.ApiService;

import app.settings.LivePrefs;

import app.repository.PinCodeRepository;

public abstract class PinCodeRepositoryFactory implements dagger.internal.Factory {
    public static PinCodeRepository providePinCodeRepository(AccountComponent accountComponent, ApiService apiService, LivePrefs livePrefs) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                accountComponent.providePinCodeRepository(apiService, livePrefs)
        );
    }
}
