/*
 * Static setters that each store one dependency in a field of LivePlaybackActivity. Each assigns
 * the argument as given, with no null check.
 */
package com.ixdezo.tv.ui.live;

import com.ixdezo.tv.navigation.auth.AuthNavigationHolder;
import com.ixdezo.tv.navigation.playback.LivePlaybackNavigator;

import fragments.AppFragmentsCreationDelegate;

import app.language.LanguageProvider;

import toast.TipsDataHolder;

public abstract class LivePlaybackActivityInjector {

    /**
     * The liveSession argument is stored in configHolder, not in a field of the same name.
     */
    public static void setLiveSession(LivePlaybackActivity instance,
            AppFragmentsCreationDelegate liveSession) {
        instance.configHolder = liveSession;
    }

    public static void setAuthNavigationHolder(LivePlaybackActivity instance,
            AuthNavigationHolder authNavigationHolder) {
        instance.authNavigationHolder = authNavigationHolder;
    }

    /**
     * liveSettings goes into the languageProvider field.
     */
    public static void setLiveSettings(LivePlaybackActivity instance, LanguageProvider liveSettings) {
        instance.languageProvider = liveSettings;
    }

    public static void setLivePlaybackNavigator(LivePlaybackActivity instance,
            LivePlaybackNavigator navigator) {
        instance.navigator = navigator;
    }

    public static void setTipsDataHolder(LivePlaybackActivity instance,
            TipsDataHolder tipsDataHolder) {
        instance.tipsDataHolder = tipsDataHolder;
    }
}
