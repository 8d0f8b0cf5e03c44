/*
 * Supplies a PlayerEventLogger that LoggingModule builds over a UserLogger, the type
 * UserLoggerProvider returns, and rejects a null result.
 */
package app.di3;

import com.ixdezo.tv.ui.live.PlayerEventLogger;
import com.ixdezo.tv.util.UserLogger;

public abstract class PlayerEventLoggerProvider implements dagger.internal.Factory {
    public static PlayerEventLogger provide(LoggingModule instance, UserLogger userLogger) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.providePlayerEventLogger(userLogger));
    }
}
