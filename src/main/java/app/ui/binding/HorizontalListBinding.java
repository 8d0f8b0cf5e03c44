/*
 * Binds the horizontal_list layout, whose LinearLayoutCompat root also serves as container and
 * holds one FastScrollHorizontalRecyclerView. inflate builds the tree, optionally attaches it and
 * calls bind. bind requires the recycler by id and otherwise throws with that id's resource name.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView;

public final class HorizontalListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat container;

  /**
   * Found beneath the root by the horizontal_list id; bind throws rather than leave this null.
   */
  @NonNull
  public final FastScrollHorizontalRecyclerView horizontalList;

  private HorizontalListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat container,
      @NonNull FastScrollHorizontalRecyclerView horizontalList) {
    this.rootView = rootView;
    this.container = container;
    this.horizontalList = horizontalList;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToParent false here makes the inflater return the new root, which bind needs;
    // attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.horizontal_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalListBinding bind(@NonNull View rootView) {
    // rootView and container are the same object. The cast runs before the lookup, so a root of
    // the wrong type fails with ClassCastException even if the recycler exists.
    LinearLayoutCompat container = (LinearLayoutCompat) rootView;

    int id;
    missingId: {
      id = R.id.horizontal_list;
      FastScrollHorizontalRecyclerView horizontalList = ViewBindings.findChildViewById(rootView, id);
      if (horizontalList == null) {
        break missingId;
      }

      return new HorizontalListBinding((LinearLayoutCompat) rootView, container, horizontalList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
