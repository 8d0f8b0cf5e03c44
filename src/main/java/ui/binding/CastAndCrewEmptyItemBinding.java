/*
 * Wraps the inflated cast_and_crew_empty_item root view, whose root must be a FrameLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the cast_and_crew_empty_item layout that the code looks up. */
public final class CastAndCrewEmptyItemBinding implements ViewBinding {
  private final FrameLayout rootView;

  private CastAndCrewEmptyItemBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CastAndCrewEmptyItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout's own root is returned, then adds it to parent
    // only when asked.
    View root = inflater.inflate(R.layout.cast_and_crew_empty_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CastAndCrewEmptyItemBinding bind(View rootView) {
    // A null view fails at once with a NullPointerException instead of being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A layout whose root is not a FrameLayout throws a ClassCastException here.
    return new CastAndCrewEmptyItemBinding((FrameLayout) rootView);
  }
}
