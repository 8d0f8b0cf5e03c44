package com.brimetec.domain.auth;

import auth.AuthState;

import io.reactivex.Observable;

public interface AuthInMemoryStorage extends AuthState {
    Observable observeAuth();

    /**
     * Redeclares AuthState.isAuth, so both interfaces share one method.
     */
    @Override
    boolean isAuth();

    boolean hasAdditionalProfile();

    boolean isAuthStateWasChanged();
}
