package app.di4;

import com.brimetec.data.local.UserPrefsDecorator;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import userprefs.UserPrefs;

public abstract class UserPrefsDecoratorModule implements Provider {

    /**
     * Builds a UserPrefsDecorator from the given UserPrefs through provideUserPrefsDecorator.
     */
    public static UserPrefsDecorator provideUserPrefsDecorator(AppModule appComponent, UserPrefs generalPreferences) {
        return Preconditions.checkNotNull(appComponent.provideUserPrefsDecorator(generalPreferences));
    }
}
