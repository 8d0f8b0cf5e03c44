/*
 * Callback interface whose single method receives the InvalidateReason for each invalidation.
 */
package app.cache.listener;

import com.ixdezo.android.data.cache.policy.InvalidateReason;

public interface CacheInvalidationListener {
    void onInvalidated(InvalidateReason reason);
}
