package app.di3;

import com.ixdezo.tv.ui.live.PlayerEventLogger;
import com.ixdezo.tv.util.UserLogger;

public abstract class PlayerEventLoggerProvider implements Pf.d_2 {
    public static PlayerEventLogger provide(LoggingModule instance, UserLogger userLogger) {
        // The PlayerEventLogger is built by LoggingModule around the given UserLogger.
        return (PlayerEventLogger) Pf.c_2.c(instance.providePlayerEventLogger(userLogger));
    }
}
