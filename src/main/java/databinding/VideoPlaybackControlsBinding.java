/*
 * Inflates or wraps the player's control row, resolves six buttons in bind and hands them to the
 * constructor as one array. The constructor reads that array by position, so the order of ids in
 * bind and the indexes in the constructor must match.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/**
 * The VOD player's control buttons (layout video_playback_controls): start over, previous
 * episode, favourites, next episode, settings and skip intro.
 */
public final class VideoPlaybackControlsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final AppCompatButton startOverBtn;
  public final AppCompatButton previousSeriesBtn;
  public final AppCompatButton favouritesBtn;
  public final AppCompatButton nextSeriesBtn;
  public final AppCompatButton settingsBtn;
  public final AppCompatButton skipIntroBtn;

  /**
   * buttons must hold at least six entries in bind's order; for example, buttons[3] came from
   * vod_controls_next_series and becomes nextSeriesBtn.
   */
  private VideoPlaybackControlsBinding(LinearLayout rootView, AppCompatButton[] buttons) {
    this.rootView = rootView;
    this.startOverBtn = buttons[0];
    this.previousSeriesBtn = buttons[1];
    this.favouritesBtn = buttons[2];
    this.nextSeriesBtn = buttons[3];
    this.settingsBtn = buttons[4];
    this.skipIntroBtn = buttons[5];
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static VideoPlaybackControlsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_playback_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoPlaybackControlsBinding bind(View rootView) {
    int[] ids = {R.id.vod_controls_start_over, R.id.vod_controls_previous_series, R.id.vod_controls_favourites,
        R.id.vod_controls_next_series, R.id.vod_controls_settings, R.id.vod_controls_skip_intro};
    AppCompatButton[] buttons = new AppCompatButton[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The generic lookup takes its type from the array element, so a found view that is not an
      // AppCompatButton throws ClassCastException here.
      buttons[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (buttons[i] == null) {
        // The loop stops at the first missing id, so later ids are not checked and no binding is
        // built.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new VideoPlaybackControlsBinding((LinearLayout) rootView, buttons);
  }
}
