package app.di4;

import android.content.SharedPreferences;

import com.commonWildfire.server_info.ServerInfoManager;
import com.commonWildfire.server_info.ServerParams;

import inject.NullChecks;
import inject.Provider;

public abstract class ServerInfoManagerModule implements Provider {

    /**
     * Builds the ServerInfoManager from SharedPreferences and ServerParams; ServerClientModule
     * takes this type as input.
     */
    public static ServerInfoManager provideServerInfoManager(AppComponent appComponent, SharedPreferences sharedPreferences, ServerParams serverParams) {
        return NullChecks.checkNotNull(appComponent.provideServerInfoManager(sharedPreferences, serverParams));
    }
}
