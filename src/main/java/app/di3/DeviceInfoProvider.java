package app.di3;

import app.logging3.LogSenderProvider;
import elastic.ElasticSearchHelper;
import app.logging2.ConsoleLogger;

public abstract class DeviceInfoProvider implements Pf.d_2 {
    public static LogSenderProvider provide(LoggingModule instance, ElasticSearchHelper elasticSearchHelper,
                                            ConsoleLogger consoleLogger) {
        // The LogSenderProvider comes from provideAnalyticsLogger, which takes the
        // ElasticSearchHelper and the console logger.
        return (LogSenderProvider) Pf.c_2.c(instance.provideAnalyticsLogger(elasticSearchHelper, consoleLogger));
    }
}
