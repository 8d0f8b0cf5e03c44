/*
 * Binds horizontal_recycler with a required horizontal recycler and three views looked up without
 * checks. bind verifies only recycler_view. The constructor then finds the section header, alt
 * title text and alt divider with findViewById, and each is null if absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;
import tv.oneplusone.core.ui.tv.recycler.new_recycler.recyclers.FastScrollHorizontalRecyclerView;

/** Holds the views of the horizontal_recycler layout that the code looks up. */
public final class GridBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;
  public final FastScrollHorizontalRecyclerView recyclerView;
  /** The row's header (section_header), its title and the view that dims the row's scrolled-off start. */
  public final ViewBinding sectionHeader;
  public final TextView titleText;
  public final View rowOpacityView;

  private GridBinding(LinearLayoutCompat rootView, FastScrollHorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    // header is captured in a final local so the lambda can return it. The lambda implements
    // ViewBinding's single getRoot method, giving the header a binding without a class of its own.
    // If section_header is absent, sectionHeader still exists but its getRoot returns null.
    View header = rootView.findViewById(R.id.section_header);
    sectionHeader = () -> header;
    // findViewById searches the whole subtree and returns null rather than throwing, so titleText
    // and rowOpacityView are null in layouts without these ids.
    titleText = rootView.findViewById(R.id.horizontal_recycler_alt_title_text);
    rowOpacityView = rootView.findViewById(R.id.horizontal_recycler_alt_divider);
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static GridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params; addView attaches afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      FastScrollHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The root must be a LinearLayoutCompat, or the cast throws ClassCastException before the
      // constructor's lookups run.
      return new GridBinding((LinearLayoutCompat) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
