/*
 * Binds the fragment_filter_selection layout and requires six views, all found through
 * ViewBindings.findChildViewById. bind checks them in a fixed order inside a labeled block and
 * builds the binding only when all six are present. The first missing view ends the block, and its
 * id becomes the NullPointerException message. inflate and bind both end in the private
 * constructor, which only stores the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.ixdezo.tv.R;

/**
 * Binding for the filter selection screen: the filter's title, the chosen variants' chips, the
 * pinned and other variants in a scrolling container, and the close button. All are required.
 */
public final class FragmentFilterSelectionBinding implements ViewBinding {
  /**
   * The root is a LinearLayout; the cast in bind enforces that after every child lookup has
   * passed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView chosenVariants;

  @NonNull
  public final ScrollView variantsContainer;

  @NonNull
  public final FlexboxLayout pinnedVariants;

  @NonNull
  public final FlexboxLayout variants;

  @NonNull
  public final Button closeButton;

  /**
   * Views arrive already checked by bind, so the constructor stores them without further tests.
   */
  private FragmentFilterSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull RecyclerView chosenVariants, @NonNull ScrollView variantsContainer,
      @NonNull FlexboxLayout pinnedVariants, @NonNull FlexboxLayout variants, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.title = title;
    this.chosenVariants = chosenVariants;
    this.variantsContainer = variantsContainer;
    this.pinnedVariants = pinnedVariants;
    this.variants = variants;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params. addView attaches it only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filter_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterSelectionBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup, so leaving the block early always names the view
    // that was absent. For example, with title and chosen variants found but
    // filter_selection_container missing, the message carries the container's resource name and
    // the pinned, variants and close lookups never run.
    int id;
    missingId: {
      id = R.id.filter_selection_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.filter_selection_chosen;
      RecyclerView chosenVariants = ViewBindings.findChildViewById(rootView, id);
      if (chosenVariants == null) {
        break missingId;
      }
      id = R.id.filter_selection_container;
      ScrollView variantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (variantsContainer == null) {
        break missingId;
      }
      id = R.id.filter_selection_pinned;
      FlexboxLayout pinnedVariants = ViewBindings.findChildViewById(rootView, id);
      if (pinnedVariants == null) {
        break missingId;
      }
      id = R.id.filter_selection_variants;
      FlexboxLayout variants = ViewBindings.findChildViewById(rootView, id);
      if (variants == null) {
        break missingId;
      }
      id = R.id.filter_selection_close;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      // Reached only after all six lookups succeed. Casting to LinearLayout then throws
      // ClassCastException if the root has another type.
      return new FragmentFilterSelectionBinding((LinearLayout) rootView, title, chosenVariants,
          variantsContainer, pinnedVariants, variants, closeButton);
    }
    // getResourceName expands the int id into its full package:type/name form so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
