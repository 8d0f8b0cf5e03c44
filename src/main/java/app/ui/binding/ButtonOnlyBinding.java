/*
 * Binds a layout whose root is itself a single AppCompatButton, so no child lookups are needed.
 * bind only null-checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

public final class ButtonOnlyBinding implements ViewBinding {
  @NonNull
  private final AppCompatButton rootView;

  @NonNull
  public final AppCompatButton button;

  private ButtonOnlyBinding(@NonNull AppCompatButton rootView, @NonNull AppCompatButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public AppCompatButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.button_only, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Always succeeds for a non-null AppCompatButton. A null root throws
   * NullPointerException("rootView"), and any other view type throws ClassCastException at the
   * cast.
   */
  @NonNull
  public static ButtonOnlyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the button. button and getRoot() therefore refer to the same object.
    AppCompatButton button = (AppCompatButton) rootView;

    return new ButtonOnlyBinding((AppCompatButton) rootView, button);
  }
}
