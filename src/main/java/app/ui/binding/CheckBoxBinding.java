/*
 * Wraps a layout whose root view is itself an UntoggleableCheckBox and which has no child lookups.
 * Both inflate and bind return a binding whose getRoot is that checkbox.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;
import com.ixdezo.tv.ui.filters.view.UntoggleableCheckBox;

public final class CheckBoxBinding implements ViewBinding {
  @NonNull
  private final UntoggleableCheckBox rootView;

  private CheckBoxBinding(@NonNull UntoggleableCheckBox rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UntoggleableCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is built without attaching, and added to the parent afterwards if requested; a null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckBoxBinding bind(@NonNull View rootView) {
    // Checking for null explicitly yields an exception named rootView rather than one thrown later
    // by the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be an UntoggleableCheckBox; any other view type fails here.
    return new CheckBoxBinding((UntoggleableCheckBox) rootView);
  }
}
