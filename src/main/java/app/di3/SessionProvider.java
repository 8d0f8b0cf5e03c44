package app.di3;

import app.logging2.ConsoleLogger;

public abstract class SessionProvider implements Pf.d_2 {
    public static ConsoleLogger provide(LoggingModule instance) {
        // The ConsoleLogger is made by LoggingModule with no inputs.
        return (ConsoleLogger) Pf.c_2.c(instance.provideConsoleLogger());
    }
}
