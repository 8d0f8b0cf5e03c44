package com.ixdezo.tv.ui.main.browser.menu.pinned_menu;

public interface PinnedMenuFragmentInjector {
    void injectPinnedMenuFragment(PinnedMenuFragment pinnedMenuFragment);
}
