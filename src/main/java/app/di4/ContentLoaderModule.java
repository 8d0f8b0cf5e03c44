package app.di4;

import app.remoteconfig.ElasticRemoteConfigLogger;
import inject.NullChecks;
import inject.Provider;
import search.ElasticSearchHelper;

public abstract class ContentLoaderModule implements Provider {

    /**
     * Returns an ElasticRemoteConfigLogger built by provideSearchRepository from the
     * ElasticSearchHelper.
     */
    public static ElasticRemoteConfigLogger provideContentLoader(AppComponent appComponent, ElasticSearchHelper elasticRepository) {
        return NullChecks.checkNotNull(appComponent.provideSearchRepository(elasticRepository));
    }
}
