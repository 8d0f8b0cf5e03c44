/*
 * Static factory that builds the HomeDependencies object for the home grid. It gathers
 * twenty-eight collaborators. These include the content area repository, loader, navigation
 * objects, factories for grid row controllers and row widgets, a set of composite and specialised
 * grid widgets, and player-related helpers and mappers. All of them go, in declaration order, to
 * AppModule.provideGridPresenter. The only work done here is the null check on that result.
 */
package app.di4;

import app.tv.grid.helper.GridLastZappedAreaIdHelper;
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener;
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;
import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager;
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder;
import com.ixdezo.tv.ui.main.home.PinnedMenuListener;
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager;
import com.ixdezo.tv.util.manager.loader.Loader;

import app.settings.animation.AnimationSettingsPreferences;
import app.error.ToastErrorHandler;
import com.brimetec.domain.contentarea.ContentAreaTvRepository;
import widget.DelegatingWidget;
import app.tv.widget.EventItemWidget;
import app.tv.grid.GridRowController;
import app.grid.widget.FilterFocusWidget;
import app.grid.widget.FilterPositionWidget;
import app.grid.widget.GridRowWidget;
import app.grid.widget.PlainCompositeWidget;
import app.grid.widget.PromozoneWidget;
import app.grid.widget.TvAreaBannerWidget;
import app.grid.widget.BlankRowCompositeWidget;
import app.grid.widget.ContentGroupCompositeWidget;
import app.di.HomeDependencies;
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusManager;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import navigation.MainNavigator;
import app.player.source.PlayableInfoMapper;
import promo.PromoOrderIdProvider;
import billing.promo.ThankYouPageMapper;
import controller.ExoPlayerController;

/**
 * The class holds no state; its single static method is all of its behaviour, so it is called
 * without an instance.
 */
public abstract class GridHomeContentModule implements Provider {
    /**
     * Parameter names don't always follow their types: analyticsTracker is a PinnedMenuListener,
     * timePropertiesManager an AnalyticsNavigationEventListener and contentOpener a
     * ThankYouPageMapper.
     */
    public static HomeDependencies provideGridHomeContent(AppModule appComponent, GridLastZappedAreaIdHelper profileScope,
        GridItemInfoLayoutManager gridItemInfoLayoutManager, AnimationSettingsPreferences animationSettingsPreferences,
        ContentAreaTvRepository contentAreaTvRepository, Loader loader, PromozoneManager promozoneManager,
        HomeContentNavigation homeContentNavigation, MainNavigator mainNavigation, GridRowController.Companion.Factory gridRowControllerFactory,
        GridRowWidget.Companion.Factory gridRowWidgetFactory, PinnedMenuListener analyticsTracker, ToastErrorHandler toastErrorHandler,
        AnalyticsNavigationEventListener timePropertiesManager, PromoOrderIdProvider promoContentProvider,
        ThankYouPageMapper contentOpener, ContentGroupCompositeWidget contentGroupCompositeWidget, BlankRowCompositeWidget blankRowCompositeWidget,
        PromozoneWidget promozoneWidget, PlainCompositeWidget plainCompositeWidget, FilterPositionWidget filterPositionWidget,
        TvAreaBannerWidget tvAreaBannerWidget, EventItemWidget eventItemWidget, DelegatingWidget delegatingWidget,
        FilterFocusWidget widgetFilterFocus, ExoPlayerController iTvUiComponent, PlayStreamStateHolder streamStateHolder,
        PlayableInfoMapper playableInfoMapper, AudioFocusManager homeGridDelegate) {

        // Arguments are positional and follow declaration order. Adding or removing a collaborator
        // means changing this parameter list, this call and provideGridPresenter together. When
        // matching, go by type, not name: profileScope is a GridLastZappedAreaIdHelper,
        // promoContentProvider a PromoOrderIdProvider, iTvUiComponent an ExoPlayerController and
        // homeGridDelegate an AudioFocusManager. A null HomeDependencies raises
        // NullPointerException.
        return Preconditions.checkNotNull(appComponent.provideGridPresenter(profileScope, gridItemInfoLayoutManager, animationSettingsPreferences, contentAreaTvRepository,
            loader, promozoneManager, homeContentNavigation, mainNavigation, gridRowControllerFactory, gridRowWidgetFactory,
            analyticsTracker, toastErrorHandler, timePropertiesManager, promoContentProvider, contentOpener, contentGroupCompositeWidget,
            blankRowCompositeWidget, promozoneWidget, plainCompositeWidget, filterPositionWidget, tvAreaBannerWidget, eventItemWidget,
            delegatingWidget, widgetFilterFocus, iTvUiComponent, streamStateHolder, playableInfoMapper, homeGridDelegate));
    }
}
