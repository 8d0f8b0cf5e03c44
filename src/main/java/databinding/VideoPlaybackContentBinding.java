/*
 * Inflates or wraps the title overlay and resolves its container, title and info views in bind,
 * stopping at the first absent id. inflate and bind share that path, and the constructor only
 * stores what bind found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/** The VOD player's title overlay (layout video_playback_content): its container, title and info line. */
public final class VideoPlaybackContentBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final LinearLayout container;
  public final TextView title;
  public final TextView info;

  private VideoPlaybackContentBinding(FrameLayout rootView, LinearLayout container, TextView title, TextView info) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.info = info;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static VideoPlaybackContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_playback_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoPlaybackContentBinding bind(View rootView) {
    // Array order decides the casts below: 0 is the LinearLayout container, 1 the title and 2 the
    // info line.
    int[] ids = {R.id.vod_content_container, R.id.vod_content_title, R.id.vod_content_info};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // If both title and info were missing, the message would name only vod_content_title,
        // because the loop stops at the first absent id.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    // These casts throw ClassCastException if a found view is of another class.
    return new VideoPlaybackContentBinding((FrameLayout) rootView, (LinearLayout) views[0], (TextView) views[1],
        (TextView) views[2]);
  }
}
