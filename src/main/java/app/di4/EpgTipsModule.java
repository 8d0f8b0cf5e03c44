/*
 * Static factory for EpgTipsState. Its UserPrefsImpl input is the type UserSessionModule returns.
 */
package app.di4;

import app.storage.UserPrefsImpl;
import com.ixdezo.tv.ui.live.epg.tips.EpgTipsState;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class EpgTipsModule implements Provider {

    /**
     * Builds EpgTipsState from the given UserPrefsImpl through provideEpgTipsStorage.
     */
    public static EpgTipsState provideEpgTips(AppModule appComponent, UserPrefsImpl storage) {
        // checkNotNull throws NullPointerException if AppModule yields null.
        return Preconditions.checkNotNull(appComponent.provideEpgTipsStorage(storage));
    }
}
