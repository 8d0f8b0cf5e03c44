package com.brimetec.domain.auth;

import auth.AuthState;

import so.h_2;

public interface AuthInMemoryStorage extends AuthState {
    h_2 observeAuth();

    /**
     * Redeclares AuthState.isAuth, so both interfaces share one method.
     */
    @Override
    boolean isAuth();

    boolean hasAdditionalProfile();

    boolean isAuthStateWasChanged();
}
