/*
 * Supplies the AppEventBus binding as whatever the UI module's provideAuthHelper returns, after a
 * non-null check.
 */
package app.di3;

import app.events.AppEventBus;

public abstract class AppEventBusFactory implements dagger.internal.Factory {
    public static AppEventBus provideAppEventBus(UiModule uiModule) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                uiModule.provideAuthHelper()
        );
    }
}
