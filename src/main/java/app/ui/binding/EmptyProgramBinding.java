/*
 * Wraps an empty_program root as a binding with no child views; inflate builds the view, and bind
 * checks and casts it into the one private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the empty_program layout (the EPG placeholder cell) that the code looks up. */
public final class EmptyProgramBinding implements ViewBinding {
  private final FrameLayout rootView;

  private EmptyProgramBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflating with false uses the parent only for layout params; the later addView call attaches
   * the root and requires a non-null parent when attachToParent is true.
   */
  public static EmptyProgramBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A null root is rejected with a NullPointerException naming rootView; any root that is not a
   * FrameLayout fails the cast with ClassCastException.
   */
  public static EmptyProgramBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EmptyProgramBinding((FrameLayout) rootView);
  }
}
