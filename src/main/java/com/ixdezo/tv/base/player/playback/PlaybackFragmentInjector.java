/*
 * Static setters that write each collaborator into one field of AbstractPlaybackFragment, one
 * setter per field. Each is a plain assignment with no null check, so calling a setter again
 * replaces the earlier value and the fragment sees whatever was set last. Several setters keep a
 * value under a field name that differs from its type, such as an EventPagingHolder stored as
 * exoPlayerController, so code reading a field gets the type passed here.
 */
package com.ixdezo.tv.base.player.playback;

import fragments.AppFragmentsCreationDelegate;

import com.ixdezo.tv.analytics.AnalyticsEventTracker;
import com.ixdezo.tv.base.player.ControlGlueTimerManager;
import com.ixdezo.tv.player.settings.SettingApplierPlugin;
import com.ixdezo.tv.ui.live.PlayerEventLogger;
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController;

import player.overlay.PlayerOverlayController;

import image.loader.EventPagingHolder;

import app.player2.PlayerAnalyticsListener;

import app.freeaccess.FeatureToggleManager;

import playback.metadata.MetadataFactory;

import app.player.source.PlayableInfoMapper;

import sources.AnalyticsSource;

import app.playerplugin.PlayerPluginRegistry;

import app.player.session.PlaybackSessionStore;

import userdefaults.UserDefaultsStorage;

import subtitles.SubtitleViewMarginController;

import toast.TipsDataHolder;

public abstract class PlaybackFragmentInjector {
    /**
     * The event tracker is kept in the fragment's analyticsManager field.
     */
    public static void setAnalyticsTracker(AbstractPlaybackFragment abstractPlaybackFragment, AnalyticsEventTracker analyticsEventTracker) {
        abstractPlaybackFragment.analyticsManager = analyticsEventTracker;
    }

    /**
     * Stored as-is; the fragment holds the same delegate object the caller passed.
     */
    public static void setAppFragmentsCreationDelegate(AbstractPlaybackFragment abstractPlaybackFragment, AppFragmentsCreationDelegate appFragmentsCreationDelegate) {
        abstractPlaybackFragment.appFragmentsCreationDelegate = appFragmentsCreationDelegate;
    }

    /**
     * The timer manager is kept as controlGlueTimerManager.
     */
    public static void setControlTimerManager(AbstractPlaybackFragment abstractPlaybackFragment, ControlGlueTimerManager controlGlueTimerManager) {
        abstractPlaybackFragment.controlGlueTimerManager = controlGlueTimerManager;
    }

    /**
     * The paging holder goes into exoPlayerController, so code reading that field gets this
     * EventPagingHolder.
     */
    public static void setExoPlayerController(AbstractPlaybackFragment abstractPlaybackFragment, EventPagingHolder exoPlayerController) {
        abstractPlaybackFragment.exoPlayerController = exoPlayerController;
    }

    /**
     * The toggle manager becomes the fragment's featureProvider.
     */
    public static void setFeatureProvider(AbstractPlaybackFragment abstractPlaybackFragment, FeatureToggleManager featureProvider) {
        abstractPlaybackFragment.featureProvider = featureProvider;
    }

    /**
     * Stored under menuNavigationController with no wrapping.
     */
    public static void setMenuNavigationController(AbstractPlaybackFragment abstractPlaybackFragment, MenuNavigationController menuNavigationController) {
        abstractPlaybackFragment.menuNavigationController = menuNavigationController;
    }

    /**
     * Stored under metadataFactory with no wrapping.
     */
    public static void setMetadataFactory(AbstractPlaybackFragment abstractPlaybackFragment, MetadataFactory metadataFactory) {
        abstractPlaybackFragment.metadataFactory = metadataFactory;
    }

    /**
     * The analytics listener becomes playerDebugCollector.
     */
    public static void setPlayerDebugCollector(AbstractPlaybackFragment abstractPlaybackFragment, PlayerAnalyticsListener playerAnalyticsListener) {
        abstractPlaybackFragment.playerDebugCollector = playerAnalyticsListener;
    }

    /**
     * Stored under playerEventLogger with no wrapping.
     */
    public static void setPlayerEventLogger(AbstractPlaybackFragment abstractPlaybackFragment, PlayerEventLogger playerEventLogger) {
        abstractPlaybackFragment.playerEventLogger = playerEventLogger;
    }

    /**
     * The mapper is kept as playerInfoMapper.
     */
    public static void setPlayerInfoMapper(AbstractPlaybackFragment abstractPlaybackFragment, PlayableInfoMapper playableInfoMapper) {
        abstractPlaybackFragment.playerInfoMapper = playableInfoMapper;
    }

    /**
     * The overlay controller is kept as playerInfoViewRenderer.
     */
    public static void setPlayerInfoViewRenderer(AbstractPlaybackFragment abstractPlaybackFragment, PlayerOverlayController playerOverlayController) {
        abstractPlaybackFragment.playerInfoViewRenderer = playerOverlayController;
    }

    /**
     * The analytics source is kept as playerMetadataProvider.
     */
    public static void setPlayerMetadataProvider(AbstractPlaybackFragment abstractPlaybackFragment, AnalyticsSource analyticsSource) {
        abstractPlaybackFragment.playerMetadataProvider = analyticsSource;
    }

    /**
     * The plugin registry is kept as pluginManager.
     */
    public static void setPluginManager(AbstractPlaybackFragment abstractPlaybackFragment, PlayerPluginRegistry playerPluginRegistry) {
        abstractPlaybackFragment.pluginManager = playerPluginRegistry;
    }

    /**
     * Stored under sessionStore with no wrapping.
     */
    public static void setSessionStore(AbstractPlaybackFragment abstractPlaybackFragment, PlaybackSessionStore playbackSessionStore) {
        abstractPlaybackFragment.sessionStore = playbackSessionStore;
    }

    /**
     * Stored under settingApplierPlugin with no wrapping.
     */
    public static void setSettingApplierPlugin(AbstractPlaybackFragment abstractPlaybackFragment, SettingApplierPlugin settingApplierPlugin) {
        abstractPlaybackFragment.settingApplierPlugin = settingApplierPlugin;
    }

    /**
     * The margin controller is kept as subtitleViewDecorator.
     */
    public static void setSubtitleViewDecorator(AbstractPlaybackFragment abstractPlaybackFragment, SubtitleViewMarginController subtitleViewMarginController) {
        abstractPlaybackFragment.subtitleViewDecorator = subtitleViewMarginController;
    }

    /**
     * Hands the fragment the shared holder of the toast to show next.
     */
    public static void setTipsDataHolder(AbstractPlaybackFragment abstractPlaybackFragment, TipsDataHolder tipsDataHolder) {
        abstractPlaybackFragment.tipsDataHolder = tipsDataHolder;
    }

    /**
     * The user defaults storage is kept as playerInfoCache.
     */
    public static void setPlayerInfoCache(AbstractPlaybackFragment abstractPlaybackFragment, UserDefaultsStorage userDefaultsStorage) {
        abstractPlaybackFragment.playerInfoCache = userDefaultsStorage;
    }
}
