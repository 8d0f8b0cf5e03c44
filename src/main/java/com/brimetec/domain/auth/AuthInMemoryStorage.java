package com.brimetec.domain.auth;

import auth.AuthState;
import auth.AuthStatus;

import io.reactivex.Observable;

public interface AuthInMemoryStorage extends AuthStatus {
    Observable<AuthState> observeAuth();

    /**
     * Redeclares AuthStatus.isAuth, so both interfaces share one method.
     */
    @Override
    boolean isAuth();

    boolean hasAdditionalProfile();

    boolean isAuthStateWasChanged();
}
