/*
 * Supplies the LiveRouterContract binding by passing the LivePlaybackNavigator to the navigation
 * module's provideLiveRouterContract and rejecting a null result with NullPointerException.
 */
package app.di3;

import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator;

import tv.oneplusone.player.ui.tv.navigation.LiveRouterContract;

public abstract class LiveRouterFactory implements dagger.internal.Factory {
    public static LiveRouterContract provideLiveRouter(NavigationModule navigationModule, LivePlaybackNavigator livePlaybackNavigator) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                navigationModule.provideLiveRouterContract(livePlaybackNavigator)
        );
    }
}
