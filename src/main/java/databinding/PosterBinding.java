/*
 * Wraps the root of the poster item layout and keeps no child views, so binding only checks and
 * casts the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the item_poster layout that the code looks up. */
public final class PosterBinding implements ViewBinding {
  private final LinearLayout rootView;

  private PosterBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PosterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PosterBinding bind(View rootView) {
    // Casting null would succeed, so this check makes a null root fail at once with the parameter
    // name; a root that is not a LinearLayout throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new PosterBinding((LinearLayout) rootView);
  }
}
