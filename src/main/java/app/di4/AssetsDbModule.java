/*
 * Gets the AssetsDb from AppModule.provideAssetsDatabase for the given Context, throwing
 * NullPointerException instead of returning null.
 */
package app.di4;

import android.content.Context;

import com.ixdezo.android.data.storage.db.asset.AssetsDb;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class AssetsDbModule implements Provider {

    public static AssetsDb provideAssetsDb(AppModule appComponent, Context context) {
        return Preconditions.checkNotNull(appComponent.provideAssetsDatabase(context));
    }
}
