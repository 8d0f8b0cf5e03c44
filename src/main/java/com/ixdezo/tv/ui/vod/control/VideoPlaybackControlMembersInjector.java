package com.ixdezo.tv.ui.vod.control;

import app.tv.details.DetailsInfoFormatter;

import player.controls.PlaybackControlsHolder;

/**
 * Writes the fragment fields Q and P directly; each call overwrites the value stored before.
 */
public abstract class VideoPlaybackControlMembersInjector {
  public static void setControlPresenter(VideoPlaybackControlGlueFragment instance,
      DetailsInfoFormatter controlPresenter) {
    instance.Q = controlPresenter;
  }

  public static void setPlayerController(VideoPlaybackControlGlueFragment instance,
      PlaybackControlsHolder playerController) {
    instance.P = playerController;
  }
}
