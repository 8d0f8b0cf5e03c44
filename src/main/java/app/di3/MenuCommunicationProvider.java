package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.main.browser.menu.side_menu.manager.MenuCommunicationWithDetailManager;

public abstract class MenuCommunicationProvider implements Provider {
    /**
     * UiModule.provideMenuDetailManager builds the manager with no inputs, and the result is
     * null-checked.
     */
    public static MenuCommunicationWithDetailManager provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideMenuDetailManager());
    }
}
