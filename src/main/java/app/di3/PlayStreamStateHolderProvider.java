/*
 * Supplies the PlayStreamStateHolder from UiModule.provideGridSelector. Preconditions.checkNotNull
 * throws NullPointerException on null.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder;

public abstract class PlayStreamStateHolderProvider implements Provider {
    public static PlayStreamStateHolder provide(UiModule uiModule) {
        return Preconditions.checkNotNull(uiModule.provideGridSelector());
    }
}
