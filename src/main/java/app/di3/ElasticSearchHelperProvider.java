/*
 * Supplies the ElasticSearchHelper. provideFetcher hands the OkHttpClient and the
 * ElasticSearchDataMapper to NetworkModule.provideElasticSearchService, and
 * Preconditions.checkNotNull rejects a null result with NullPointerException.
 */
package app.di3;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.search.ElasticSearchDataMapper;
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper;
import okhttp3.OkHttpClient;

public abstract class ElasticSearchHelperProvider implements Provider {
       public static ElasticSearchHelper provideFetcher(NetworkModule instance, OkHttpClient okHttpClient, ElasticSearchDataMapper elasticSearchDataMapper) {
              return Preconditions.checkNotNull(instance.provideElasticSearchService(okHttpClient, elasticSearchDataMapper));
           }

}
