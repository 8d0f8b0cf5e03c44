/*
 * Supplies a LogSenderProvider from LoggingModule.provideAnalyticsLogger, built over an
 * ElasticSearchHelper and a ConsoleLogger.
 */
package app.di3;

import app.logging3.LogSenderProvider;
import com.ixdezo.android.data.network.elasticsearch.ElasticSearchHelper;
import app.logging2.ConsoleLogger;

public abstract class DeviceInfoProvider implements dagger.internal.Factory {
    public static LogSenderProvider provide(LoggingModule instance, ElasticSearchHelper elasticSearchHelper,
                                            ConsoleLogger consoleLogger) {
        // The helper goes first and the console logger second. A null result raises
        // NullPointerException instead of being returned.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAnalyticsLogger(elasticSearchHelper, consoleLogger));
    }
}
