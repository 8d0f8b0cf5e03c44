/*
 * Creates the MenuZapper through the menu component from the content-area update use case, a
 * MenuPreviewFactory builder, the pinned-menu listener, the app event bus, the profile manager and
 * the menu data holder, forwarded in that order. Dagger's check throws NullPointerException on a
 * null result, and the value is then cast to MenuZapper.
 */
package app.di3;

import app.events.AppEventBus;
import app.menu.preview.MenuPreviewFactory;
import com.ixdezo.tv.ui.main.home.PinnedMenuListener;
import com.ixdezo.tv.ui.main.home.MenuZapper;
import com.ixdezo.tv.usecase.ContentAreaUpdateUseCase;
import com.brimetec.data.local.ProfileManager;
import menu.state.MenuDataHolder;

public abstract class ProvideMenuZapperFactory implements dagger.internal.Factory {
	public static MenuZapper provide(
			final MenuComponent menuComponent,
			final ContentAreaUpdateUseCase contentAreaUpdateUseCase,
			final MenuPreviewFactory.Companion.Builder menuPreviewFactory,
			final PinnedMenuListener pinnedMenuListener,
			final AppEventBus appEventBus,
			final ProfileManager profileManager,
			final MenuDataHolder menuDataHolder) {
		return (MenuZapper) dagger.internal.Preconditions.checkNotNullFromProvides(menuComponent.provideMenuZapper(
				contentAreaUpdateUseCase,
				menuPreviewFactory,
				pinnedMenuListener,
				appEventBus,
				profileManager,
				menuDataHolder));
	}
}
