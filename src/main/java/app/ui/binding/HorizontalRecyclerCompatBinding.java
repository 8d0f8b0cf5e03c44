/*
 * Binds the horizontal_recycler_compat layout: a LinearLayoutCompat root holding a section header,
 * a content frame, a divider and a VariantBHorizontalFocusedRecyclerView, with no title text.
 * inflate creates the tree and hands its root to bind. bind casts the root first, then looks the
 * children up by id and throws a NullPointerException naming the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ui.card.CardBinding;

import com.ixdezo.tv.R;
import tv.oneplusone.core.ui.tv.recycler.VariantBHorizontalFocusedRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HorizontalRecyclerCompatBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * This is the root itself, cast to LinearLayoutCompat, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final View divider;

  @NonNull
  public final VariantBHorizontalFocusedRecyclerView recyclerView;

  @NonNull
  public final CardBinding sectionHeader;

  private HorizontalRecyclerCompatBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat contentLayout, @NonNull FrameLayout contentFrame,
      @NonNull View divider, @NonNull VariantBHorizontalFocusedRecyclerView recyclerView,
      @NonNull CardBinding sectionHeader) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentFrame = contentFrame;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.sectionHeader = sectionHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalRecyclerCompatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_recycler_compat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalRecyclerCompatBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayoutCompat therefore fails
      // with a ClassCastException even when every child is present, and before any missing-view
      // error could be raised.
      LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;

      id = R.id.section_header;
      View sectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (sectionHeader == null) {
        break missingId;
      }
      // The header is wrapped immediately after it is found, ahead of the content frame, divider
      // and recycler lookups.
      CardBinding binding_sectionHeader = CardBinding.bind(sectionHeader);

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      // This uses the divider id named for the alternate layout, so horizontal_recycler_compat has
      // to declare a view with that id.
      id = R.id.horizontal_recycler_alt_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // This is the same recycler_view id as the other row bindings, but here the view found must
      // be a VariantBHorizontalFocusedRecyclerView; the assignment casts it and throws
      // ClassCastException otherwise.
      VariantBHorizontalFocusedRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new HorizontalRecyclerCompatBinding((LinearLayoutCompat) rootView, contentLayout,
          contentFrame, divider, recyclerView, binding_sectionHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
