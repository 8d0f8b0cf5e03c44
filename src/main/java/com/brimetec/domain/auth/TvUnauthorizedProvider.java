/*
 * Supplies a profile type and an anonymous login stream for unauthorized TV use.
 */
package com.brimetec.domain.auth;

import io.reactivex.Single;

public interface TvUnauthorizedProvider {
    int provideProfileType();

    Single<?> provideAnonymousLogin();
}
