/*
 * Builds a PinnedMenuItemsFactory over a LocalCache by calling providePinnedMenuPresenter on a
 * ProfileProviders instance, and rejects a null result.
 */
package app.di3;

import com.ixdezo.tv.ui.main.browser.menu.pinned_menu.PinnedMenuItemsFactory;
import app.profile.LocalCache;

public abstract class PinnedMenuProvider implements dagger.internal.Factory {
    public static PinnedMenuItemsFactory provide(ProfileProviders profileProviders, LocalCache localCache) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(profileProviders.providePinnedMenuPresenter(localCache));
    }
}
