/*
 * Wraps an inflated live_channel_item layout as one object: a FrameLayout root, a progress button
 * and a play button. inflate builds the view tree and hands it to bind. bind looks up both
 * children and throws, naming the missing view's resource, if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;
import com.ixdezo.tv.util.live.ProgressButtonView;

/** Holds the views of the live_channel_item layout that the code looks up. */
public final class LiveChannelItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ProgressButtonView progressButton;
  public final AppCompatButton playButton;

  private LiveChannelItemBinding(FrameLayout rootView, ProgressButtonView progressButton, AppCompatButton playButton) {
    this.rootView = rootView;
    this.progressButton = progressButton;
    this.playButton = playButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach set to false makes the inflater return the layout's own root. That root
   * is added to parent only on request, so a true flag needs a non-null parent.
   */
  public static LiveChannelItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.live_channel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LiveChannelItemBinding bind(View rootView) {
    int id;
    // id keeps the last id tried, so after a break the message names the view that was missing.
    // For example, a found progress_button but no play_button reports play_button's full resource
    // name.
    missingId: {
      id = R.id.progress_button;
      ProgressButtonView progressButton = ViewBindings.findChildViewById(rootView, id);
      if (progressButton == null) {
        break missingId;
      }
      id = R.id.play_button;
      AppCompatButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }
      return new LiveChannelItemBinding((FrameLayout) rootView, progressButton, playButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
