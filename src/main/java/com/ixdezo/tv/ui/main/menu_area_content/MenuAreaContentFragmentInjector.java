/*
 * Static setters that injection calls to place a MenuNavigationController, HomeContentNavigation
 * and MainScreenCallbacks into a MenuAreaContentFragment's fields. Each assigns its provider
 * directly, without a null check.
 */
package com.ixdezo.tv.ui.main.menu_area_content;

import com.ixdezo.tv.navigation.main.home.HomeContentNavigation;
import com.ixdezo.tv.ui.main.home.menu.MenuNavigationController;
import com.ixdezo.tv.ui.main.MainScreenCallbacks;

public abstract class MenuAreaContentFragmentInjector {
	public static void injectMenuNavigationController(MenuAreaContentFragment instance,
			MenuNavigationController provider) {
		instance.menuNavigationController = provider;
	}

	public static void injectHomeContentNavigation(MenuAreaContentFragment instance,
			HomeContentNavigation provider) {
		instance.navigator = provider;
	}

	/**
	 * Fills the homeRouter field, not a field named after the method.
	 */
	public static void injectViewHelper(MenuAreaContentFragment instance, MainScreenCallbacks provider) {
		instance.homeRouter = provider;
	}
}
