/*
 * Static factory for UserPrefsDecorator. Its UserPrefsImpl input is the type UserSessionModule
 * returns, which EpgTipsModule also takes.
 */
package app.di4;

import app.storage.UserPrefsImpl;
import com.brimetec.data.local.UserPrefsDecorator;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class UserPrefsDecoratorModule implements Provider {

    /**
     * Builds a UserPrefsDecorator from the given UserPrefsImpl through provideUserPrefsDecorator.
     */
    public static UserPrefsDecorator provideUserPrefsDecorator(AppModule appComponent, UserPrefsImpl generalPreferences) {
        // A null decorator from AppModule throws NullPointerException here.
        return Preconditions.checkNotNull(appComponent.provideUserPrefsDecorator(generalPreferences));
    }
}
