/*
 * Static setters, one per field, each store their argument straight into the matching field of an
 * AutoPlayNextMovieFragment. A later call overwrites the earlier value, and no argument is checked
 * for null. The fragment's fields must be reachable from this package for these writes to compile.
 */
package com.ixdezo.tv.ui.vod.auto_play_next_movie;

import app.settings.animation.AnimationSettingsPreferences;

import app.grid.widget.FilterPositionWidget;
import app.grid.widget.GridRowWidget;
import app.tv.grid.GridRowController;

import com.ixdezo.tv.ui.main.grid.util.GridItemInfoLayoutManager;

import java.util.List;

import widget.DelegatingWidget;

public abstract class AutoPlayNextMovieMembersInjector {
  public static void setAnimationPreferences(AutoPlayNextMovieFragment instance,
      AnimationSettingsPreferences animationPreferences) {
    instance.animationPreferences = animationPreferences;
  }

  /**
   * Both factory setters take nested Companion.Factory types, not GridRowController or
   * GridRowWidget themselves.
   */
  public static void setGridAdapterFactory(AutoPlayNextMovieFragment instance,
      GridRowController.Companion.Factory gridAdapterFactory) {
    instance.gridAdapterFactory = gridAdapterFactory;
  }

  /**
   * Takes a raw List, so element types go unchecked at compile time; the list reference itself is
   * stored, not copied.
   */
  public static void setGridBinderList(AutoPlayNextMovieFragment instance, List gridBinderList) {
    instance.gridBinderList = gridBinderList;
  }

  public static void setGridItemInfoLayoutManager(AutoPlayNextMovieFragment instance,
      GridItemInfoLayoutManager gridItemInfoLayoutManager) {
    instance.gridItemInfoLayoutManager = gridItemInfoLayoutManager;
  }

  public static void setGridRowWidgetFactory(AutoPlayNextMovieFragment instance,
      GridRowWidget.Companion.Factory gridRowWidgetFactory) {
    instance.gridRowWidgetFactory = gridRowWidgetFactory;
  }

  public static void setShowMoreItemWidget(AutoPlayNextMovieFragment instance,
      FilterPositionWidget showMoreItemWidget) {
    instance.showMoreItemWidget = showMoreItemWidget;
  }

  public static void setWidgetDelegate(AutoPlayNextMovieFragment instance,
      DelegatingWidget widgetDelegate) {
    instance.widgetDelegate = widgetDelegate;
  }
}
