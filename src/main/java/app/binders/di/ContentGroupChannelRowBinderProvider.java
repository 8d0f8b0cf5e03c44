/*
 * Supplies a ContentGroupChannelRowBinder by calling
 * GridRowBindersModule.provideContentGroupChannelRowBinder on every provide call; the provider
 * holds no state, so that module decides whether the binder is reused.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.ContentGroupChannelRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class ContentGroupChannelRowBinderProvider implements Provider<ContentGroupChannelRowBinder> {
    /**
     * Returns {@link ContentGroupChannelRowBinder} provided by delegates.
     */
    public static ContentGroupChannelRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideContentGroupChannelRowBinder());
    }
}
