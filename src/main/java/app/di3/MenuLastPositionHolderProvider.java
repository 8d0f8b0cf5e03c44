/*
 * Returns the MenuLastPositionHolder built by UiModule.provideMenuDataHolderWithDefaults with no
 * inputs, throwing NullPointerException if it is null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import menu.state.MenuLastPositionHolder;

public abstract class MenuLastPositionHolderProvider implements Provider {
    public static MenuLastPositionHolder provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideMenuDataHolderWithDefaults());
    }
}
