/*
 * Inflates the divider_item layout or wraps an existing root, exposing only that root as a plain
 * View with no cast, so any view type is accepted.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Binding of the divider_item layout, which the code looks nothing up in. */
public final class DividerItemBinding implements ViewBinding {
  private final View rootView;

  private DividerItemBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent supplies layout params during inflation; when attachToParent is true, addView
   * attaches the root and needs a non-null parent.
   */
  public static DividerItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No null check runs here, so a null root is stored as is and getRoot returns null.
   */
  public static DividerItemBinding bind(View rootView) {
    return new DividerItemBinding(rootView);
  }
}
