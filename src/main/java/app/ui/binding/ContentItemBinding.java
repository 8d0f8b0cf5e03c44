/*
 * Wraps an item_vod_all root as a binding that holds no child views. Both inflate and bind end in
 * the same private constructor, which only stores the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the item_vod_all layout that the code looks up. */
public final class ContentItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ContentItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets the parent only to build layout params from the root's attributes. The view
   * joins the parent solely through addView, so parent must be non-null when attachToParent is
   * true.
   */
  public static ContentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vod_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root throws before the cast is reached. A root that is not a FrameLayout throws
   * ClassCastException.
   */
  public static ContentItemBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ContentItemBinding((FrameLayout) rootView);
  }
}
