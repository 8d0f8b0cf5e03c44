/*
 * Wraps the row layout's root as a plain View binding; unlike the FrameLayout row bindings, bind
 * needs no narrowing cast, so any root view type is accepted.
 */
package app.ui.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the row layout that the code looks up. */
public final class CardBinding implements ViewBinding {
  private final View rootView;

  private CardBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * The view is added to the parent only when attachToParent is true; the binding's root is the
   * inflated view either way.
   */
  public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new CardBinding((View) rootView);
  }
}
