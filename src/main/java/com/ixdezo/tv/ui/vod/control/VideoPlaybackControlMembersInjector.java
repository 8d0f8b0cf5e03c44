package com.ixdezo.tv.ui.vod.control;

import app.tv.details.DetailsInfoFormatter;

import player.controls.PlaybackControlsHolder;

/**
 * Writes the fragment fields assetMarshal and provideAbstractControlGlueInjection directly; each call overwrites the value stored before.
 */
public abstract class VideoPlaybackControlMembersInjector {
  public static void setControlPresenter(VideoPlaybackControlGlueFragment instance,
      DetailsInfoFormatter controlPresenter) {
    instance.assetMarshal = controlPresenter;
  }

  public static void setPlayerController(VideoPlaybackControlGlueFragment instance,
      PlaybackControlsHolder playerController) {
    instance.provideAbstractControlGlueInjection = playerController;
  }
}
