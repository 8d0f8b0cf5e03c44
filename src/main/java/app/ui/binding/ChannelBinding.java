/*
 * Binds the horizontal_recycler layout for a channel row. The fast-scroll recycler is required and
 * reported by resource name if absent, and the title text is exposed as a small ViewBinding rooted
 * at it.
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
public final class ChannelBinding implements ViewBinding {
  private final LinearLayoutCompat rootView;
  public final FastScrollHorizontalRecyclerView recyclerView;
  /** The row's title text above its list. */
  public final ViewBinding titleBinding;

  private ChannelBinding(LinearLayoutCompat rootView, FastScrollHorizontalRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    // Found once here with findViewById, so titleBinding's root stays null if the layout has no
    // title view.
    View title = rootView.findViewById(R.id.horizontal_recycler_alt_title_text);
    // A lambda fits because getRoot is ViewBinding's only abstract method.
    titleBinding = () -> title;
  }

  @Override
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  public static ChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChannelBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      FastScrollHorizontalRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      return new ChannelBinding((LinearLayoutCompat) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names recycler_view, the only view bind requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
