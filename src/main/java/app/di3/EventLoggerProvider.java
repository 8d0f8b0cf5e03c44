package app.di3;

import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.eventlog.EventLogger;

public abstract class EventLoggerProvider implements Provider {
    /**
     * AdModule builds this from an ElasticSearchHelper, and GalveZoManagerProvider takes the
     * resulting EventLogger.
     */
    public static EventLogger provide(AdModule adModule, ElasticSearchHelper elasticSearchHelper) {
        return Preconditions.checkNotNull(adModule.provideEventLogger(elasticSearchHelper));
    }
}
