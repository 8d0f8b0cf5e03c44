/*
 * Auth token provider that always reports the anonymous user. When the deferred auth component
 * becomes available, it is read under the instance lock and any registered listener is told the
 * current user. getToken always fails. setListener stores the listener and fires it at once.
 */
package app.auth;

import android.support.v4.media.session.b_2;

import authtoken.InteropAuthTokenProvider;

import com.google.firebase.FirebaseApiNotAvailableException;

import deferred.InteropDeferred;

import listeners.TokenListener;

import taskapi.Task;
import tasks.TaskFactory;

public final class AuthTokenProvider extends TokenProvider {

    private final InteropAuthTokenProvider internalAdapter = new AuthInternalAdapter(this);

    private boolean invalidated;

    private TokenListener listener;
    private int counter;

    public AuthTokenProvider(InteropDeferred provider) {
        provider.whenAvailable(p -> {
            synchronized (AuthTokenProvider.this) {
                // Resolves the deferred component; the result is not used.
                b_2.a(p.get());
                // This runs inside the synchronized block. Java monitors are reentrant, so the
                // synchronized notifyListeners takes the same lock without blocking.
                notifyListeners();
            }
        });
    }

    @Override
    public synchronized Task getToken() {
        return TaskFactory.failure(new FirebaseApiNotAvailableException("auth is not available"));
    }

    @Override
    public synchronized void invalidate() {
        invalidated = true;
    }

    @Override
    public synchronized void setListener(TokenListener listener) {
        this.listener = listener;
        // Fires immediately, so a new listener gets the current user without waiting. A null
        // listener throws NullPointerException here.
        listener.onTokenChanged(currentUser());
    }

    private synchronized void notifyListeners() {
        counter = counter + 1;
        if (listener != null) {
            listener.onTokenChanged(currentUser());
        }
    }

    private synchronized AuthUser currentUser() {
        return AuthUser.ANONYMOUS;
    }
}
