/*
 * Holds the fully qualified LivePlaybackFlowViewModel class name in a public static String field.
 */
package com.ixdezo.tv.ui.live;

public abstract class LivePlaybackFlowViewModelRef {
  public static String VIEW_MODEL_CLASS_NAME =
          "com.ixdezo.tv.ui.live.LivePlaybackFlowViewModel";
}
