/*
 * Supplies the ContentAreaDB built by AppModule.provideContentAreaDatabase from a Context; a null
 * database causes NullPointerException rather than a null return.
 */
package app.di4;

import android.content.Context;

import com.brimetec.data.content.local.ContentAreaDB;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ContentAreaDbModule implements Provider {

    public static ContentAreaDB provideContentAreaDb(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideContentAreaDatabase(context));
    }
}
