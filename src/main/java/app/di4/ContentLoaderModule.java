/*
 * Returns the ElasticRemoteConfigLogger that AppModule.provideSearchRepository builds from an
 * ElasticSearchHelper; a null result makes checkNotNull throw NullPointerException.
 */
package app.di4;

import app.remoteconfig.ElasticRemoteConfigLogger;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper;

public abstract class ContentLoaderModule implements Provider {

    public static ElasticRemoteConfigLogger provideContentLoader(AppModule appComponent, ElasticSearchHelper elasticRepository) {
        return Preconditions.checkNotNull(appComponent.provideSearchRepository(elasticRepository));
    }
}
