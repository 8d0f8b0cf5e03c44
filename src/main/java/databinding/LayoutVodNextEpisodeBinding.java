/*
 * Inflates or wraps the next-episode panel and resolves its three child views by id, failing fast
 * if any is absent. Both inflate overloads end in bind, which looks the ids up in a fixed order
 * and casts each result by its position in the array.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/** The VOD player's next-episode panel (layout layout_vod_next_episode): season/episode line, name, play button. */
public final class LayoutVodNextEpisodeBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView nextEpisodeTitle;
  public final TextView nextEpisodeName;
  public final AppCompatButton nextEpisodeButton;

  private LayoutVodNextEpisodeBinding(LinearLayout rootView, TextView title, TextView name, AppCompatButton button) {
    this.rootView = rootView;
    this.nextEpisodeTitle = title;
    this.nextEpisodeName = name;
    this.nextEpisodeButton = button;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutVodNextEpisodeBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static LayoutVodNextEpisodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_vod_next_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutVodNextEpisodeBinding bind(View rootView) {
    // Positions here fix the casts below: index 0 is the title, 1 the name and 2 the button, so
    // reordering one list means reordering the other.
    int[] ids = {R.id.vod_next_episode_title, R.id.vod_next_episode_name, R.id.vod_next_episode_button};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // The first id found missing, in array order, ends the search, and its resource name goes
        // into the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new LayoutVodNextEpisodeBinding((LinearLayout) rootView, (TextView) views[0], (TextView) views[1],
        (AppCompatButton) views[2]);
  }
}
