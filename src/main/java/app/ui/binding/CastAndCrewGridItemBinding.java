/*
 * Inflates or binds the cast and crew grid cell, a FrameLayout root whose photo view is found when
 * the binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the cast_and_crew_grid_item layout that the code looks up. */
public final class CastAndCrewGridItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  /** The cast member's photo. */
  public final ImageView image;

  private CastAndCrewGridItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // Looked up with findViewById, so image is null rather than an error when the layout lacks
    // cast_and_crew_image.
    image = rootView.findViewById(R.id.cast_and_crew_image);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CastAndCrewGridItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cast_and_crew_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CastAndCrewGridItemBinding bind(View rootView) {
    // Only the root is checked: a null root throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CastAndCrewGridItemBinding((FrameLayout) rootView);
  }
}
