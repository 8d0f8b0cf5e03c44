/*
 * Wraps sorting_item, whose root is itself a RadioButton. The binding's root is therefore the
 * choice control, and there are no children to look up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding for one sorting choice: the radio button is the whole row. */
public final class SortingItemBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private SortingItemBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static SortingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sorting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The null check still runs despite the annotation, so a null argument throws
   * NullPointerException with the message "rootView". A root that is not a RadioButton fails the
   * cast.
   */
  @NonNull
  public static SortingItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SortingItemBinding((RadioButton) rootView);
  }
}
