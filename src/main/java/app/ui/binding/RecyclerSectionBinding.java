/*
 * Binds a section layout made of a header card, a separator and a horizontal recycler, all inside
 * a FrameLayout root. inflate builds the tree and calls bind. bind takes frameLayout from the
 * root, finds the header view and wraps it with CardBinding.bind, then finds the separator and
 * recycler. It throws naming the first ID that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.card.CardBinding;
import com.ixdezo.tv.R;
import com.ixdezo.tv.base.view.recycler_view.MotionlessByYHorizontalRecyclerView;

public final class RecyclerSectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds a nested CardBinding built from the header child. The header's own views are reached
   * through it rather than through fields here.
   */
  @NonNull
  public final CardBinding headerBinding;

  @NonNull
  public final View separator;

  @NonNull
  public final MotionlessByYHorizontalRecyclerView recyclerView;

  private RecyclerSectionBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull CardBinding headerBinding,
      @NonNull View separator, @NonNull MotionlessByYHorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.headerBinding = headerBinding;
    this.separator = separator;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerSectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID still set, so the error can name it.
    int id;
    missingId: {
      // The root cast is the first step, so a root that is not a FrameLayout fails before any
      // lookup. frameLayout and getRoot() are the same object.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.section_header;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Only reached with a non-null header view. Anything CardBinding.bind throws escapes this
      // method directly instead of going through the missing-ID path.
      CardBinding binding_headerBinding = CardBinding.bind(headerBinding);

      id = R.id.horizontal_recycler_alt_divider;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The recycler is looked up after the nested header bind, so a missing recycler is reported
      // only once the header has bound successfully.
      MotionlessByYHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is cast again here. It matches frameLayout, which was already cast from the same
      // root.
      return new RecyclerSectionBinding((FrameLayout) rootView, frameLayout, binding_headerBinding,
          separator, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
