/*
 * Inflates the view_live_player_gradients layout and keeps only its root, with no child fields.
 * The inflate method inflates the layout unattached, adds it to the parent on request, and then
 * casts it to FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** The shading laid over the player under its content grid (layout view_live_player_gradients). */
public final class ViewLivePlayerGradientsBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ViewLivePlayerGradientsBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewLivePlayerGradientsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_live_player_gradients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ViewLivePlayerGradientsBinding((FrameLayout) root);
  }
}
