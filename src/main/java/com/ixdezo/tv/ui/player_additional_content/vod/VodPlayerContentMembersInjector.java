/*
 * Static setters that each write one injected dependency straight into a field of a
 * VodPlayerContentFragment. They keep no state of their own and each writes a different field, so
 * the injector may call them in any order. Each call stores the reference it receives, null
 * included, and replaces any earlier value.
 */
package com.ixdezo.tv.ui.player_additional_content.vod;

import com.ixdezo.tv.base.player.ControlGlueTimerManager;

import app.grid.widget.ListCompositeWidget;
import app.grid.widget.EpisodeCompositeWidget;
import app.error.ToastErrorHandler;

public abstract class VodPlayerContentMembersInjector {
  public static void setControlGlueTimerManager(VodPlayerContentFragment instance,
      ControlGlueTimerManager controlGlueTimerManager) {
    instance.controlGlueTimerManager = controlGlueTimerManager;
  }

  public static void setEpisodeItemWidget(VodPlayerContentFragment instance,
      EpisodeCompositeWidget episodeItemWidget) {
    instance.episodeItemWidget = episodeItemWidget;
  }

  public static void setErrorHandler(VodPlayerContentFragment instance,
      ToastErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void setSeasonsItemWidget(VodPlayerContentFragment instance,
      ListCompositeWidget seasonsItemWidget) {
    instance.seasonsItemWidget = seasonsItemWidget;
  }
}
