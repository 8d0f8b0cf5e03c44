/*
 * Inflates or binds the horizontal_recycler layout, keeping only its LinearLayoutCompat root and
 * its fast-scroll recycler, which must be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView;

/** Holds the views of the horizontal_recycler layout that the code looks up. */
public final class ContentBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;
  public final FastScrollHorizontalRecyclerView recyclerView;

  private ContentBinding(LinearLayoutCompat rootView, FastScrollHorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the row root comes back, and it is attached by hand only if asked;
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.horizontal_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentBinding bind(View rootView) {
    int id;
    // On a null recycler, break leaves the block with id still R.id.recycler_view, and the
    // exception message ends with that id's resource name.
    missingId: {
      id = R.id.recycler_view;
      FastScrollHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The cast throws if the layout root is not a LinearLayoutCompat.
      return new ContentBinding((LinearLayoutCompat) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
