/*
 * Supplies the show-more row's VOD card binder. PreviewBinderModule.vodBinder builds a new
 * VodBinder over a new VodHolderFactory on every call, and it is returned through check.
 */
package app.binders.di;

import javax.inject.Provider;
import gridpreview.VodBinder;

import static inject.ProvisionChecks.check;

public abstract class VodBinderProvider implements Provider<VodBinder> {
    /**
     * Returns {@link VodBinder} provided by delegates.
     */
    public static VodBinder provide(PreviewBinderModule previewBinderModule) {
        return check(previewBinderModule.vodBinder());
    }
}
