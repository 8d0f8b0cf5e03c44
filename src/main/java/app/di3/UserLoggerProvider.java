package app.di3;

import android.content.Context;
import com.ixdezo.tv.util.UserLogger;

public abstract class UserLoggerProvider implements Pf.d_2 {
    public static UserLogger provide(LoggingModule instance, Context context) {
        // LoggingModule builds the UserLogger from the Android Context.
        return (UserLogger) Pf.c_2.c(instance.provideUserLogger(context));
    }
}
