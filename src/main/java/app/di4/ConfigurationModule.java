/*
 * Gets the Configuration from AppModule using SharedPreferences and a WFHeadersProvider.
 */
package app.di4;

import android.content.SharedPreferences;

import com.brimetec.data.network.interceptor.WFHeadersProvider;
import com.brimetec.domain.network.model.wildfire.types.Configuration;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public abstract class ConfigurationModule implements Provider {

    public static Configuration provideConfiguration(AppModule appComponent, SharedPreferences sharedPreferences, WFHeadersProvider wfHeadersProvider) {
        // Both inputs are passed unchanged, and checkNotNull turns a null Configuration into
        // NullPointerException at this call.
        return Preconditions.checkNotNull(appComponent.provideConfiguration(sharedPreferences, wfHeadersProvider));
    }
}
