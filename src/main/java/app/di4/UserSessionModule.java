/*
 * Static factory for UserPrefsImpl, which EpgTipsModule and UserPrefsDecoratorModule take as
 * input.
 */
package app.di4;

import app.storage.UserPrefsImpl;
import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class UserSessionModule implements Provider {
    /**
     * Returns UserPrefsImpl built from the Context through provideUserPrefs.
     */
    public static UserPrefsImpl provideUserSession(AppModule appComponent, Context context) {
        // checkNotNull throws NullPointerException if AppModule returns null.
        return Preconditions.checkNotNull(appComponent.provideUserPrefs(context));
    }
}
