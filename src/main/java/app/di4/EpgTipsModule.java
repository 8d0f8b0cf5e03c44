package app.di4;

import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import userprefs.UserPrefs;

public abstract class EpgTipsModule implements Provider {

    /**
     * Builds EpgTipsState from the given UserPrefs through provideEpgTipsStorage.
     */
    public static EpgTipsState provideEpgTips(AppModule appComponent, UserPrefs storage) {
        return Preconditions.checkNotNull(appComponent.provideEpgTipsStorage(storage));
    }
}
