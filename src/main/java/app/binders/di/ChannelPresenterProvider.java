package app.binders.di;

import javax.inject.Provider;
import tv.grid.presenters.ChannelPresenter;

import static inject.ProvisionChecks.check;

public abstract class ChannelPresenterProvider implements Provider<ChannelPresenter> {
    /**
     * Returns {@link ChannelPresenter} provided by delegates.
     */
    public static ChannelPresenter provide(SecurityModeRowModule securityModeRowModule) {
        // Each call asks securityModeRowModule again; reuse is up to that module.
        return check(securityModeRowModule.channelPresenter());
    }
}
