package app.di3;

import com.ixdezo.tv.ui.main.browser.menu.pinned_menu.PinnedMenuItemsFactory;
import profile.LocalCache;

public abstract class PinnedMenuProvider implements Pf.d_2 {
    public static PinnedMenuItemsFactory provide(ProfileProviders profileProviders, LocalCache localCache) {
        // Built by ProfileProviders rather than by a module, from the local cache alone.
        return (PinnedMenuItemsFactory) Pf.c_2.c(profileProviders.providePinnedMenuPresenter(localCache));
    }
}
