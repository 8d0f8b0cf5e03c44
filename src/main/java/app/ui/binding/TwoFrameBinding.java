/*
 * Gives typed access to a ConstraintLayout root holding two FrameLayout containers. The fragment
 * field is found under two_frame_fragment, and fragment2 under frame_container. inflate builds the
 * layout, optionally attaches it and binds it; bind checks both children in order and throws if
 * one is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

public final class TwoFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final FrameLayout fragment2;

  private TwoFrameBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragment,
      @NonNull FrameLayout fragment2) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.fragment2 = fragment2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root so that bind can cast it; a null parent is
    // valid only while attachToParent is false.
    View root = inflater.inflate(R.layout.two_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoFrameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      // The first container is checked first, so when both are missing, the error names
      // two_frame_fragment.
      id = R.id.two_frame_fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      // fragment2 is found under frame_container, an id name unrelated to its field name.
      id = R.id.frame_container;
      FrameLayout fragment2 = ViewBindings.findChildViewById(rootView, id);
      if (fragment2 == null) {
        break missingId;
      }

      // The unchecked cast requires the root to be a ConstraintLayout.
      return new TwoFrameBinding((ConstraintLayout) rootView, fragment, fragment2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
