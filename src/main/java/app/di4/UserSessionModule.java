package app.di4;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import userprefs.UserPrefs;

public abstract class UserSessionModule implements Provider {
    /**
     * Returns UserPrefs built from the Context through provideUserPrefs.
     */
    public static UserPrefs provideUserSession(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideUserPrefs(context));
    }
}
