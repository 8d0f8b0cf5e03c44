package app.binders.di;

import javax.inject.Provider;
import tv.grid.presenters.ChannelPresenter;

import static inject.ProvisionChecks.check;

public abstract class ChannelPresenterProvider implements Provider<ChannelPresenter> {
    /**
     * Returns {@link ChannelPresenter} provided by delegates.
     */
    public static ChannelPresenter provide(ItemHeaderBinding itemHeaderBinding) {
        // Each call asks itemHeaderBinding again; reuse is up to that binding.
        return check(itemHeaderBinding.channelPresenter());
    }
}
