package app.di

import app.settings.animation.AnimationSettingsPreferences
import tv.oneplusone.player.core.helpers.audiofocus.AudioFocusManager
import billing.promo.ThankYouPageMapper
import com.ixdezo.tv.analytics.firebase.listener.AnalyticsNavigationEventListener
import com.ixdezo.tv.navigation.main.home.HomeContentNavigation
import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager
import com.ixdezo.tv.ui.main.grid.util.PlayStreamStateHolder
import com.ixdezo.tv.ui.main.home.PinnedMenuListener
import com.ixdezo.tv.ui.main.image_helper.PromozoneManager
import com.ixdezo.tv.util.manager.loader.Loader
import com.brimetec.domain.contentarea.ContentAreaTvRepository
import app.error.ToastErrorHandler
import app.tv.widget.EventItemWidget
import app.tv.grid.GridRowController
import app.grid.widget.BlankRowCompositeWidget
import app.grid.widget.ContentGroupCompositeWidget
import app.grid.widget.FilterFocusWidget
import app.grid.widget.FilterPositionWidget
import app.grid.widget.GridRowWidget
import app.grid.widget.PlainCompositeWidget
import app.grid.widget.PromozoneWidget
import app.grid.widget.TvAreaBannerWidget
import navigation.MainNavigator
import controller.ExoPlayerController
import app.player.source.PlayableInfoMapper
import promo.PromoOrderIdProvider
import widget.DelegatingWidget
import app.tv.grid.helper.GridLastZappedAreaIdHelper

/**
 * Groups the collaborators the home screen uses into one constructor-filled holder with no methods
 * or logic of its own. It holds navigation (home content and main navigators), the home loader,
 * promo helpers (promozone manager, order id provider, thank-you page mapper), error handling and
 * analytics navigation listener. It also holds factories for grid rows and their adapters, and one
 * widget for each kind of grid item (content group, blank row, promozone, horizontal menu, show
 * more, area banner, event, security mode), plus a delegating widget. Player pieces round it out:
 * the ExoPlayer controller, stream state holder, playable info mapper and audio focus manager.
 * Callers read these vals directly.
 */
class HomeDependencies(
    val gridLastZappedAreaIdHelper: GridLastZappedAreaIdHelper,
    val gridItemInfoLayoutManager: GridItemInfoLayoutManager,
    val animationSettingPreferences : AnimationSettingsPreferences,
    val homeLoaderManager: Loader,
    val promozoneManager: PromozoneManager,
    private val contentAreaTvRepository: ContentAreaTvRepository,
    val homeNavigator: HomeContentNavigation,
    val mainNavigator: MainNavigator,
    val gridAdapterFactory: GridRowController.Companion.Factory,
    val gridRowWidgetFactory: GridRowWidget.Companion.Factory,
    val pinnedMenuListener: PinnedMenuListener,
    val errorHandler: ToastErrorHandler,
    val analyticsNavigationEventListener: AnalyticsNavigationEventListener,
    val promoOrderIdProvider: PromoOrderIdProvider,
    val promoThankYouPageDataManager: ThankYouPageMapper,
    val contentGroupItemWidget: ContentGroupCompositeWidget,
    val blankRowWidget: BlankRowCompositeWidget,
    val promoZoneItemWidget: PromozoneWidget,
    val horizontalMenuWidget: PlainCompositeWidget,
    val showMoreItemWidget: FilterPositionWidget,
    val areaBannerItemWidget: TvAreaBannerWidget,
    val eventItemWidget: EventItemWidget,
    val widgetDelegate: DelegatingWidget,
    val securityModeWidget: FilterFocusWidget,
    val exoPlayerController: ExoPlayerController,
    val gridChannelStreamManager: PlayStreamStateHolder,
    val playerInfoMapper: PlayableInfoMapper,
    val audioFocus: AudioFocusManager
)
