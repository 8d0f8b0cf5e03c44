/*
 * Static setters that each assign one dependency to a VodPlaybackActivity field, directly and
 * without null checks. The field written follows the parameter type, not the method name.
 */
package com.ixdezo.tv.ui.vod;

import com.ixdezo.tv.navigation.playback.VodPlaybackNavigator;

import fragments.AppFragmentsCreationDelegate;
import app.language.LanguageProvider;
import toast.TipsDataHolder;
import app.player.series.PlaybackDataHolder;

public abstract class VodPlaybackActivityFieldInjector {
    /**
     * Stores the AppFragmentsCreationDelegate in appFragmentsCreationDelegate.
     */
    public static void injectPlaybackPreferences(VodPlaybackActivity instance, AppFragmentsCreationDelegate appFragmentsCreationDelegate) {
        instance.appFragmentsCreationDelegate = appFragmentsCreationDelegate;
    }

    public static void injectDataRepository(VodPlaybackActivity instance, LanguageProvider languageProvider) {
        instance.languageProvider = languageProvider;
    }

    /**
     * The TipsDataHolder goes into tipsDataHolder, whatever the method name says.
     */
    public static void injectAnalyticsTracker(VodPlaybackActivity instance, TipsDataHolder tipsDataHolder) {
        instance.tipsDataHolder = tipsDataHolder;
    }

    public static void injectVodPlaybackNavigator(VodPlaybackActivity instance, VodPlaybackNavigator vodPlaybackNavigator) {
        instance.vodPlaybackNavigator = vodPlaybackNavigator;
    }

    /**
     * Stores the PlaybackDataHolder in the stateChecker field.
     */
    public static void injectPlayerController(VodPlaybackActivity instance, PlaybackDataHolder stateChecker) {
        instance.stateChecker = stateChecker;
    }
}
