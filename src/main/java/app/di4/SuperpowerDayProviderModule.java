/*
 * Supplies the SuperpowerDayProvider created by AppModule from a Context, with checkNotNull
 * turning a null result into NullPointerException.
 */
package app.di4;

import android.content.Context;

import com.brimetec.data.provider.superpower.SuperpowerDayProvider;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class SuperpowerDayProviderModule implements Provider {
    public static SuperpowerDayProvider provideSuperpowerDayProvider(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideSuperpowerDayProvider(context));
    }
}
