/*
 * Assembles the AuthNavigationHolder in NavigationModule from twelve collaborators: the router,
 * local cache, live and VOD playback navigators, loader, session state, anonymous pop-up manager,
 * menu zapper, proto auth data store, main-screen callbacks, menu navigation controller and menu
 * data holder. provide holds no state. Each call goes to provideAuthNavigationHolder, and a null
 * result is rejected.
 */
package app.di3;

import com.ixdezo.tv.navigation.auth.AuthNavigationHolder;
import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator;
import com.ixdezo.tv.navigation.playback.VodPlaybackNavigator;
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController;
import com.ixdezo.tv.ui.main.home.MenuZapper;
import com.ixdezo.tv.ui.auth.anonymous_pop_up.AnonymousPopUpManager;
import com.ixdezo.tv.ui.auth.login.utils.data_store.proto_data_store.ProtoAuthDataStore;
import com.ixdezo.tv.ui.main.MainScreenCallbacks;
import com.ixdezo.tv.util.manager.loader.Loader;
import app.tv.navigation.SessionState;
import navigation.Navigator;
import app.profile.LocalCache;
import menu.state.MenuDataHolder;

public abstract class AuthNavigationHolderProvider implements dagger.internal.Factory {
    /**
     * The Navigator parameter is named navigationRouter. Some inputs, such as the
     * LivePlaybackNavigator, are types that other providers in this package return, so they must
     * be obtained before this method can be called.
     */
    public static AuthNavigationHolder provide(NavigationModule instance, Navigator navigationRouter,
                                               LocalCache localCache, LivePlaybackNavigator livePlaybackNavigator, VodPlaybackNavigator vodPlaybackNavigator,
                                               Loader loader, SessionState sessionState, AnonymousPopUpManager anonymousPopUpManager,
                                               MenuZapper menuZapper, ProtoAuthDataStore protoAuthDataStore, MainScreenCallbacks mainScreenCallbacks,
                                               MenuNavigationController menuNavigationController, MenuDataHolder menuDataHolder) {
        // All twelve go through unchanged in the order provideAuthNavigationHolder takes them.
        return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAuthNavigationHolder(navigationRouter, localCache, livePlaybackNavigator, vodPlaybackNavigator, loader, sessionState, anonymousPopUpManager, menuZapper, protoAuthDataStore, mainScreenCallbacks, menuNavigationController, menuDataHolder));
    }
}
