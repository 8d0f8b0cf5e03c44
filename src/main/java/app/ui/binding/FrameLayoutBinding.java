/*
 * Binds horizontal_recycler with one required horizontal recycler and two optional views. bind
 * throws only when recycler_view is absent. list_recycler and list_container are looked up without
 * a check and passed in as found, so either may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;
import android.widget.FrameLayout;
import tv.oneplusone.core.ui.tv.recycler.SecurityModeRecyclerView;
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView;

/**
 * Holds the views of the horizontal_recycler layout that the code looks up; the security-mode
 * row's list and its padded container are there only in layouts that have them (else null).
 */
public final class FrameLayoutBinding implements ViewBinding {
  /**
   * The root is a LinearLayoutCompat; bind casts to it.
   */
  private final LinearLayoutCompat rootView;
  public final FastScrollHorizontalRecyclerView recyclerView;
  public final SecurityModeRecyclerView listRecycler;
  public final FrameLayout listContainer;

  private FrameLayoutBinding(LinearLayoutCompat rootView, FastScrollHorizontalRecyclerView recyclerView,
      SecurityModeRecyclerView listRecycler, FrameLayout listContainer) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.listRecycler = listRecycler;
    this.listContainer = listContainer;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static FrameLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; addView attaches the root and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameLayoutBinding bind(View rootView) {
    int id;
    // The labeled block holds only the one required lookup, so leaving it early always means
    // recycler_view was missing, and id names it in the message.
    missingId: {
      id = R.id.recycler_view;
      FastScrollHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // ViewBindings.findChildViewById returns null for an absent id, so code reading listRecycler
      // or listContainer must handle null. The root must be a LinearLayoutCompat, or the cast
      // throws.
      return new FrameLayoutBinding((LinearLayoutCompat) rootView, recyclerView,
          ViewBindings.findChildViewById(rootView, R.id.list_recycler),
          ViewBindings.findChildViewById(rootView, R.id.list_container));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
