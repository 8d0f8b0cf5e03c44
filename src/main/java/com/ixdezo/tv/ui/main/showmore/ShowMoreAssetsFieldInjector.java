/*
 * Static setters that injection uses to assign a HomeRouterContract and HomeDependencies to a
 * ShowMoreAssetsFragment's navigator and providerGridFragmentInjection fields, unchecked.
 */
package com.ixdezo.tv.ui.main.showmore;

import app.di.HomeDependencies;

import com.ixdezo.tv.navigation.main.home.HomeRouterContract;

public abstract class ShowMoreAssetsFieldInjector {
	public static void injectNavigator(ShowMoreAssetsFragment instance, HomeRouterContract provider) {
		instance.navigator = provider;
	}

	public static void injectProviderGridFragmentInjection(ShowMoreAssetsFragment instance,
			HomeDependencies provider) {
		instance.providerGridFragmentInjection = provider;
	}
}
