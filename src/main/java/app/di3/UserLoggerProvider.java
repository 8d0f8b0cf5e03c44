/*
 * Supplies the UserLogger that LoggingModule builds from an Android Context, and throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import android.content.Context;
import com.ixdezo.tv.util.UserLogger;

public abstract class UserLoggerProvider implements dagger.internal.Factory {
    public static UserLogger provide(LoggingModule instance, Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideUserLogger(context));
    }
}
