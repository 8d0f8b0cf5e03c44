/*
 * Token provider for App Check that registers on a deferred component and, once it resolves, reads
 * it while holding this instance's lock. getToken always fails. invalidate and setListener only
 * record state under the same lock.
 */
package app.auth;

import android.support.v4.media.session.b_2;

import appcheck.InteropAppCheckTokenProvider;

import com.google.firebase.FirebaseApiNotAvailableException;

import deferred.InteropDeferred;

import listeners.TokenListener;

import taskapi.Task;
import tasks.TaskFactory;

public final class AppCheckTokenProvider extends TokenProvider {
    /**
     * Adapter built around this instance, so callers of the interop interface reach this provider.
     */
    private final InteropAppCheckTokenProvider internalAdapter = new AppCheckInternalAdapter(this);

    private boolean invalidated;

    private TokenListener listener;

    public AppCheckTokenProvider(InteropDeferred provider) {
        provider.whenAvailable(p -> {
            synchronized (AppCheckTokenProvider.this) {
                // Resolves the deferred component; the result is not used.
                b_2.a(p.get());
            }
        });
    }

    @Override
    public synchronized Task getToken() {
        // Every call yields an already-failed task, whatever the invalidation or listener state.
        return TaskFactory.failure(new FirebaseApiNotAvailableException("AppCheck is not available"));
    }

    @Override
    public synchronized void invalidate() {
        invalidated = true;
    }

    @Override
    public synchronized void setListener(TokenListener listener) {
        this.listener = listener;
    }
}
