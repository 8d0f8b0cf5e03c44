/*
 * Binds the main screen, a ConstraintLayout holding an icon, a title, nested layouts, a
 * fast-scroll vertical list, a guideline, a header sub-layout and an overlay frame. inflate builds
 * the tree from a numeric layout ID and defers to bind. bind resolves numeric child IDs in a fixed
 * order. For the header it wraps the found view in a HeaderBinding, so callers reach the header's
 * views through that nested binding. The first missing ID is named in a thrown
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollVerticalRecycledView;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final FastScrollVerticalRecycledView listView;

  @NonNull
  public final Guideline guideline;

  /**
   * A nested binding rather than a view. It is built by HeaderBinding.bind from the child found
   * under the header ID, so its own checks run as part of this bind.
   */
  @NonNull
  public final HeaderBinding headerBinding;

  @NonNull
  public final FrameLayout overlayLayout;

  private MainScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout containerLayout, @NonNull FastScrollVerticalRecycledView listView,
      @NonNull Guideline guideline, @NonNull HeaderBinding headerBinding,
      @NonNull FrameLayout overlayLayout) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.contentLayout = contentLayout;
    this.containerLayout = containerLayout;
    this.listView = listView;
    this.guideline = guideline;
    this.headerBinding = headerBinding;
    this.overlayLayout = overlayLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The layout is referenced by its raw numeric resource ID, not an R constant. Renaming or
    // renumbering resources will not update it.
    View root = inflater.inflate(2131624060, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still set, so the error can name it.
    int id;
    missingId: {
      // Child IDs are also raw integers. getResourceName in the error path is what turns a failing
      // one back into a readable name.
      id = 2131427459;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131427460;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131427462;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131427927;
      FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131427946;
      FastScrollVerticalRecycledView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = 2131427948;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = 2131428032;
      // Kept as a plain View because it is only the root handed to HeaderBinding.bind. The null
      // check must come first so the nested bind never receives null.
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Runs before the overlay lookup. Any exception thrown from the header's own bind propagates
      // out of this method and bypasses the missing-ID message below.
      HeaderBinding binding_headerBinding = HeaderBinding.bind(headerBinding);

      id = 2131428033;
      FrameLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      // The root is cast last. A root that is not a ConstraintLayout fails with ClassCastException
      // only after every lookup, including the nested header bind, has passed.
      return new MainScreenBinding((ConstraintLayout) rootView, iconView, titleView, contentLayout,
          containerLayout, listView, guideline, binding_headerBinding, overlayLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
