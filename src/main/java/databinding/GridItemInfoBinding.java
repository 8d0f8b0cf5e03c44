/*
 * Inflates or binds the grid item info header, keeping only its FrameLayout root. bind checks the
 * root's type with instanceof and throws a NullPointerException instead of letting a cast fail.
 * AutoPlayNextMovieBinding and FragmentPlayerAdditionalContentBinding call bind for their nested
 * header view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** The focused item's info header over a grid (layout grid_item_info), filled by the grid's info layout manager. */
public final class GridItemInfoBinding implements ViewBinding {
  private final FrameLayout rootView;

  private GridItemInfoBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static GridItemInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.grid_item_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridItemInfoBinding bind(View rootView) {
    // instanceof is false for null, so this one check covers both a null view and a view of the
    // wrong type.
    if (!(rootView instanceof FrameLayout)) {
      throw new NullPointerException("rootView is not the grid item info header");
    }
    return new GridItemInfoBinding((FrameLayout) rootView);
  }
}
