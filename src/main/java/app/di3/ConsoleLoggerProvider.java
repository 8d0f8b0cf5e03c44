/*
 * Supplies the ConsoleLogger from LoggingModule.provideConsoleLogger, failing with
 * NullPointerException on a null result.
 */
package app.di3;

import app.logging2.ConsoleLogger;

public abstract class ConsoleLoggerProvider implements dagger.internal.Factory {
    public static ConsoleLogger provide(LoggingModule instance) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideConsoleLogger());
    }
}
