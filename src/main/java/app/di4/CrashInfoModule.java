/*
 * Returns the CrashInfoHelper that AppModule creates from a Context; checkNotNull rejects a null
 * helper with NullPointerException.
 */
package app.di4;

import android.content.Context;

import com.ixdezo.tv.base.crashhelper.CrashInfoHelper;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class CrashInfoModule implements Provider {

    public static CrashInfoHelper provideCrashInfoHelper(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideCrashInfoHelper(context));
    }
}
