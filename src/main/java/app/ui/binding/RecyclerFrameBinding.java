/*
 * Binds the recycler_frame layout, a FrameLayout root holding a vertical item list and a footer
 * section wrapped in a LinearItemBinding. inflate creates the tree and passes its root to bind,
 * which looks up the list and then the footer, throwing a NullPointerException naming the first id
 * it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdezo.tv.R;
import tv.oneplusone.core.ui.tv.recycler.VerticalFocusedRecycledView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is a nested binding, not a view; bind creates it from the footer_section child.
   */
  @NonNull
  public final LinearItemBinding footerSection;

  @NonNull
  public final VerticalFocusedRecycledView itemList;

  private RecyclerFrameBinding(@NonNull FrameLayout rootView,
      @NonNull LinearItemBinding footerSection,
      @NonNull VerticalFocusedRecycledView itemList) {
    this.rootView = rootView;
    this.footerSection = footerSection;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFrameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The list is checked first, so when both children are missing the error names
      // recycler_frame_item_list.
      id = R.id.recycler_frame_item_list;
      VerticalFocusedRecycledView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.footer_section;
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      LinearItemBinding binding_footerSection = LinearItemBinding.bind(footerSection);

      // Arguments follow field order, footer before list, which is the reverse of the lookup
      // order.
      return new RecyclerFrameBinding((FrameLayout) rootView, binding_footerSection, itemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
