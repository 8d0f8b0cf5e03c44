/*
 * Wraps an AuthTokenProvider so it can be handed out as an InteropAuthTokenProvider.
 */
package app.auth;

import authtoken.InteropAuthTokenProvider;

public final class AuthInternalAdapter implements InteropAuthTokenProvider {
    public final AuthTokenProvider provider;

    public AuthInternalAdapter(AuthTokenProvider provider) {
        this.provider = provider;
    }
}
