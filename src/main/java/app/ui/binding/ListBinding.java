/*
 * Binds horizontal_recycler with two required views, the horizontal recycler and the alt title
 * text. bind checks both in order inside a labeled block. The constructor wraps the title in the
 * nested TitleBinding, so callers reach it as a binding whose root is that TextView.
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
public final class ListBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;
  public final FastScrollHorizontalRecyclerView recyclerView;
  public final TitleBinding titleBinding;

  /**
   * title has already been checked by bind; wrapping it here means titleBinding is never null.
   */
  private ListBinding(LinearLayoutCompat rootView, FastScrollHorizontalRecyclerView recyclerView, TextView title) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBinding = new TitleBinding(title);
  }

  /** The row's title text above its list. */
  public static final class TitleBinding implements ViewBinding {
    private final TextView rootView;

    /**
     * Package-private, so only code in this package creates it. It stores the TextView as given,
     * with no check.
     */
    TitleBinding(TextView rootView) {
      this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
      return rootView;
    }
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflation uses the parent for layout params only; addView attaches and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListBinding bind(View rootView) {
    int id;
    missingId: {
      // id tracks the current lookup. With the recycler found but the title missing, the exception
      // names horizontal_recycler_alt_title_text.
      id = R.id.recycler_view;
      FastScrollHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.horizontal_recycler_alt_title_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Reached only when both views exist. The root must be a LinearLayoutCompat, or the cast
      // throws ClassCastException.
      return new ListBinding((LinearLayoutCompat) rootView, recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
