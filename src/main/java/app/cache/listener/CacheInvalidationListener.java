package app.cache.listener;

import com.ixdezo.android.domain.cache.invalidation.InvalidateReason;

/**
 * It has one abstract method, so a lambda can implement it.
 */
public interface CacheInvalidationListener {
    void onInvalidated(InvalidateReason reason);
}
