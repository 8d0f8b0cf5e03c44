/*
 * Binds a layout whose ConstraintLayout root holds an item list, a text view, a progress bar, a
 * linear button row and an included section wrapped in EmptyChannelItemBinding. inflate and bind
 * refer to the layout and child ids by integer literal rather than by named constants. bind looks
 * the children up in a fixed order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import tv.oneplusone.core.ui.tv.recycler.VerticalFocusedRecycledView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final EmptyChannelItemBinding emptyChannelItem;

  @NonNull
  public final AppCompatTextView emptyText;

  @NonNull
  public final VerticalFocusedRecycledView itemList;

  @NonNull
  public final ProgressBar loadingIndicator;

  private ProgressRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonRow, @NonNull EmptyChannelItemBinding emptyChannelItem,
      @NonNull AppCompatTextView emptyText, @NonNull VerticalFocusedRecycledView itemList,
      @NonNull ProgressBar loadingIndicator) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.emptyChannelItem = emptyChannelItem;
    this.emptyText = emptyText;
    this.itemList = itemList;
    this.loadingIndicator = loadingIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is given as a literal id, so it has to match the app's resources exactly; inflate
    // throws if no layout has this id.
    View root = inflater.inflate(2131624047, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // These literal ids must match those in the inflated layout. A mismatch looks like a missing
      // view and is reported through getResourceName below.
      id = 2131427618;
      VerticalFocusedRecycledView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131427767;
      AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = 2131428161;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = 2131428298;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = 2131428596;
      View emptyChannelItem = ViewBindings.findChildViewById(rootView, id);
      if (emptyChannelItem == null) {
        break missingId;
      }
      // This child is checked last, so the nested binding is built only after the other four
      // lookups have succeeded.
      EmptyChannelItemBinding binding_emptyChannelItem = EmptyChannelItemBinding.bind(emptyChannelItem);

      // Constructor arguments follow the field order, not the lookup order, so buttonRow comes
      // first though it was found fourth.
      return new ProgressRecyclerBinding((ConstraintLayout) rootView, buttonRow,
          binding_emptyChannelItem, emptyText, itemList, loadingIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
