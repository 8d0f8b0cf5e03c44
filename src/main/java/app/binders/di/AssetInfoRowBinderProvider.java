/*
 * Supplies the AssetInfoRowBinder by asking GridRowBindersModule.provideAssetInfoRowBinder for it
 * on each provide call, and passes the result through check before returning it.
 */
package app.binders.di;

import com.ixdezo.tv.ui.main.grid.adapters.widgets.binders.grid.AssetInfoRowBinder;

import javax.inject.Provider;

import static inject.ProvisionChecks.check;

public abstract class AssetInfoRowBinderProvider implements Provider<AssetInfoRowBinder> {
    /**
     * Returns {@link AssetInfoRowBinder} provided by delegates.
     */
    public static AssetInfoRowBinder provide(GridRowBindersModule gridRowBindersModule) {
        return check(gridRowBindersModule.provideAssetInfoRowBinder());
    }
}
