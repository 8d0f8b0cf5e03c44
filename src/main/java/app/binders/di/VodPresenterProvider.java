package app.binders.di;

import javax.inject.Provider;
import tv.grid.presenters.VodPresenter;

import static inject.ProvisionChecks.check;

public abstract class VodPresenterProvider implements Provider<VodPresenter> {
    /**
     * Returns {@link VodPresenter} provided by delegates.
     */
    public static VodPresenter provide(SecurityModeRowModule securityModeRowModule) {
        // Each call asks securityModeRowModule again; reuse is up to that module.
        return check(securityModeRowModule.vodPresenter());
    }
}
