package com.brimetec.domain.auth;

import so.v_2;

public interface TvUnauthorizedProvider {
    int provideProfileType();

    /**
     * The anonymous login result uses a wildcard type, so callers cannot rely on its element type.
     */
    v_2<?> provideAnonymousLogin();
}
