/*
 * Supplies MainScreenCallbacks from the UI module's main router; Dagger throws
 * NullPointerException if it is null.
 */
package app.di3;

import com.ixdezo.tv.ui.main.MainScreenCallbacks;

public abstract class ProvideMainScreenCallbacksFactory implements dagger.internal.Factory {
    public static MainScreenCallbacks provide(final UiModule module) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMainRouter());
    }
}
