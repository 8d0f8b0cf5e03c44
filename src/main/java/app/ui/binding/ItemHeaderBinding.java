/*
 * Wraps a root inflated from the same row layout that ItemBinding uses, exposing only the root
 * frame. Here the bind step is named bindItemHeader, and inflate calls it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the row layout that the code looks up. */
public final class ItemHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;

  private ItemHeaderBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * The parent only supplies layout params; addView attaches the root and needs a non-null parent
   * when attachToParent is true.
   */
  public static ItemHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bindItemHeader(root);
  }

  /**
   * A null root throws with the message rootView before the cast. A root that is not a FrameLayout
   * throws ClassCastException.
   */
  public static ItemHeaderBinding bindItemHeader(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemHeaderBinding((FrameLayout) rootView);
  }
}
