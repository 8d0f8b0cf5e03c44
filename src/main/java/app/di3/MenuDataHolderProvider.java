/*
 * Returns the MenuDataHolder that UiModule builds without inputs. A null result throws
 * NullPointerException instead of being returned.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import menu.state.MenuDataHolder;

public abstract class MenuDataHolderProvider implements Provider {
    public static MenuDataHolder provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideMenuDataHolder());
    }
}
