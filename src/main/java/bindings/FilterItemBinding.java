/*
 * Inflates a match-centre filter item and wraps its frame and its name text. There is only
 * inflate; there is no bind for a view inflated elsewhere.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/filter_item: a filter of the match centre, its name in its frame. */
public final class FilterItemBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView nameText;

  private FilterItemBinding(FrameLayout rootView, TextView nameText) {
    this.rootView = rootView;
    this.nameText = nameText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the item itself; it is added to
    // the parent only when asked.
    View root = inflater.inflate(R.layout.filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The name view is passed without a null check, so a layout lacking that id yields a binding
    // whose nameText is null.
    return new FilterItemBinding((FrameLayout) root, root.findViewById(R.id.nameText));
  }
}
