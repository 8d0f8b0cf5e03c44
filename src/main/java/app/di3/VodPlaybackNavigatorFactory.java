/*
 * Supplies the VodPlaybackNavigator binding by passing the Context and the crash info helper to
 * the navigation module's provideVodPlaybackNavigator.
 */
package app.di3;

import android.content.Context;

import com.ixdezo.tv.base.crashhelper.CrashInfoHelper;
import com.ixdezo.tv.navigation.playback.VodPlaybackNavigator;

public abstract class VodPlaybackNavigatorFactory implements dagger.internal.Factory {
    public static VodPlaybackNavigator provideVodPlaybackNavigator(NavigationModule navigationModule, Context context, CrashInfoHelper crashInfoHelper) {
        // No cast is applied, so the module's declared return type must already fit
        // VodPlaybackNavigator.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                navigationModule.provideVodPlaybackNavigator(context, crashInfoHelper)
        );
    }
}
