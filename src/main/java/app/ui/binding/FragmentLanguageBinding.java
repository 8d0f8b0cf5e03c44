/*
 * Binds fragment_language and requires the language RecyclerView and the apply Button. bind nests
 * the checks instead of using a labeled block: the button is looked up only after the list is
 * found, and both failures fall through to one throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/** Binding for the language screen: the language list and the apply button. */
public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button applyButton;

  private FragmentLanguageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull Button applyButton) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.applyButton = applyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params only; addView attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    // id starts as recycler_view and is moved to apply_button just before that lookup, so the
    // throw names whichever check failed. For example, with the list present and the button
    // absent, the message gives the apply_button name.
    int id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView != null) {
      id = R.id.apply_button;
      Button applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton != null) {
        // Reached only when both views exist. The root must be a LinearLayout, or the cast throws
        // ClassCastException.
        return new FragmentLanguageBinding((LinearLayout) rootView, recyclerView, applyButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
