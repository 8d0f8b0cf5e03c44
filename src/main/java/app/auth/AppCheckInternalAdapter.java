/*
 * Wraps an AppCheckTokenProvider so it can be handed out as an InteropAppCheckTokenProvider.
 */
package app.auth;

import appcheck.InteropAppCheckTokenProvider;

public final class AppCheckInternalAdapter implements InteropAppCheckTokenProvider {
    public final AppCheckTokenProvider provider;

    public AppCheckInternalAdapter(AppCheckTokenProvider provider) {
        this.provider = provider;
    }
}
