/*
 * Static setters that injection calls to fill an AbstractPlayerContentFragment's grid and widget
 * fields. The fields are the grid adapter and row widget factories, the item-info layout manager,
 * the binder list, the delegating widget, the content-group widget and the animation preferences.
 * Each method writes its provider straight into one field and does no null or type check. They can
 * run in any order.
 */
package com.ixdezo.tv.ui.player_additional_content;

import app.settings.animation.AnimationSettingsPreferences;

import widget.DelegatingWidget;

import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager;

import java.util.List;

import app.tv.grid.GridRowController;

import app.grid.widget.ContentGroupCompositeWidget;
import app.grid.widget.GridRowWidget;

public abstract class AbstractPlayerContentFragmentInjector {
	public static void injectGridAdapterFactory(AbstractPlayerContentFragment instance,
			GridRowController.Companion.Factory provider) {
		instance.gridAdapterFactory = provider;
	}

	public static void injectGridRowWidgetFactory(AbstractPlayerContentFragment instance,
			GridRowWidget.Companion.Factory provider) {
		instance.gridRowWidgetFactory = provider;
	}

	public static void injectGridItemInfoLayoutManager(AbstractPlayerContentFragment instance,
			GridItemInfoLayoutManager provider) {
		instance.gridItemInfoLayoutManager = provider;
	}

	/**
	 * The parameter is a raw List, so the element type of the stored binders is not checked here.
	 */
	public static void injectGridBinderList(AbstractPlayerContentFragment instance, List provider) {
		instance.gridBinderList = provider;
	}

	public static void injectWidgetDelegate(AbstractPlayerContentFragment instance,
			DelegatingWidget provider) {
		instance.widgetDelegate = provider;
	}

	public static void injectContentGroupItemWidget(AbstractPlayerContentFragment instance, ContentGroupCompositeWidget provider) {
		instance.contentGroupItemWidget = provider;
	}

	/**
	 * Stores the animation settings preferences on the fragment as given.
	 */
	public static void injectAnimationPreferences(AbstractPlayerContentFragment instance, AnimationSettingsPreferences provider) {
		instance.animationPreferences = provider;
	}
}
