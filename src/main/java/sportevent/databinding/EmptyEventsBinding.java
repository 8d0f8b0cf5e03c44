/*
 * Inflates layout/empty_events and keeps its root, with no child views to look up, so the empty
 * row's holder gets only the root.
 */
package sportevent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/empty_events: an empty frame. */
public final class EmptyEventsBinding implements ViewBinding {
  private final FrameLayout rootView;

  private EmptyEventsBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static EmptyEventsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params while leaving the adding to the step below.
    View root = inflater.inflate(R.layout.empty_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new EmptyEventsBinding((FrameLayout) root);
  }
}
