/*
 * Assembles the ContentCacheManager through CacheModule from order, login, language and
 * profile-switch collaborators, three cache2.Cache instances and a cache-clearing listener, then
 * null-checks the result.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import cache2.Cache;
import com.ixdezo.android.data.cache.invalidation.ClearCacheWithReasonListenerImpl;
import com.ixdezo.tv.cache.ContentCacheManager;
import com.ixdezo.tv.cache.SwitchProfileListener;
import com.ixdezo.tv.ui.profile.subscription.purchase.OrderCallback;
import language.AppLanguageProvider;
import com.brimetec.domain.auth.LoginRepository;

public abstract class ContentCacheManagerProvider2 implements Provider {
    /**
     * The three Cache arguments share one type, so only their position tells them apart. They are
     * forwarded in the order received, and a swap at a call site still compiles.
     */
    public static ContentCacheManager provide(CacheModule cacheModule, OrderCallback orderCallback, LoginRepository loginRepository, AppLanguageProvider appLanguageProvider, SwitchProfileListener switchProfileListener, Cache cache, Cache cache2, Cache cache3, ClearCacheWithReasonListenerImpl clearCacheWithReasonListenerImpl) {
        return Preconditions.checkNotNull(cacheModule.provideContentCacheManager(orderCallback, loginRepository, appLanguageProvider, switchProfileListener, cache, cache2, cache3, clearCacheWithReasonListenerImpl));
    }
}
