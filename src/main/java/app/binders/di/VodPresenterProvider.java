package app.binders.di;

import javax.inject.Provider;
import tv.grid.presenters.VodPresenter;

import static inject.ProvisionChecks.check;

public abstract class VodPresenterProvider implements Provider<VodPresenter> {
    /**
     * Returns {@link VodPresenter} provided by delegates.
     */
    public static VodPresenter provide(ItemHeaderBinding itemHeaderBinding) {
        // Each call asks itemHeaderBinding again; reuse is up to that binding.
        return check(itemHeaderBinding.vodPresenter());
    }
}
