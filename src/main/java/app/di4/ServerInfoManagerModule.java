/*
 * Builds the ServerInfoManager in AppModule from SharedPreferences and ServerParams.
 */
package app.di4;

import android.content.SharedPreferences;

import com.brimetec.domain.network.model.wildfire.serverinfo.ServerInfoManager;
import com.brimetec.domain.network.model.wildfire.serverinfo.ServerParams;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ServerInfoManagerModule implements Provider {

    public static ServerInfoManager provideServerInfoManager(AppModule appComponent, SharedPreferences sharedPreferences, ServerParams serverParams) {
        // ServerClientModule takes this manager as input; checkNotNull converts a null result into
        // NullPointerException.
        return Preconditions.checkNotNull(appComponent.provideServerInfoManager(sharedPreferences, serverParams));
    }
}
