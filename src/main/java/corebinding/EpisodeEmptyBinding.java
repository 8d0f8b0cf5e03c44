/*
 * Wraps the FrameLayout root of item_tv_card_vertical with no child lookups; inflate builds a new
 * root, and bind wraps one that already exists.
 */
package corebinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the item_tv_card_vertical layout that the code looks up. */
public final class EpisodeEmptyBinding implements ViewBinding {
  private final FrameLayout rootView;

  private EpisodeEmptyBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EpisodeEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so that bind runs on the new root, and is added to the
    // parent afterwards only when asked.
    View root = inflater.inflate(R.layout.item_tv_card_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpisodeEmptyBinding bind(View rootView) {
    // A null root fails here with a named NullPointerException instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new EpisodeEmptyBinding((FrameLayout) rootView);
  }
}
