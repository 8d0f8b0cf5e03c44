package app.di3;

import inject.NullChecks;
import inject.Provider;
import app.menu.MenuLastPositionHolder;

public abstract class MenuLastPositionHolderProvider implements Provider {
    /**
     * The MenuLastPositionHolder comes from UiModule.provideMenuDataHolderWithDefaults, which
     * takes no arguments.
     */
    public static MenuLastPositionHolder provide(UiModule uiModule) {
        return (MenuLastPositionHolder) NullChecks.checkNotNull(uiModule.provideMenuDataHolderWithDefaults());
    }
}
