/*
 * Binds the guided_layout layout, a ConstraintLayout with a single required Guideline, either from
 * an existing view through bind or by inflating it first through inflate.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GuidedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  private GuidedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline) {
    this.rootView = rootView;
    this.guideline = guideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflation is not attached here even when attachToParent is true. The root is added by hand
    // below, so the value handed to bind is always the inflated root.
    View root = inflater.inflate(R.layout.guided_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidedLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      // A layout whose guideline carries a different id yields null here and ends in the
      // NullPointerException below.
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      return new GuidedLayoutBinding((ConstraintLayout) rootView, guideline1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
