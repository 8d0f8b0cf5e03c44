/*
 * Wraps an already inflated search bar view, binding its hint group and its title. Only bind
 * exists, so the caller supplies the root, which may be any View type. Both children are required.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/**
 * Binding for the search bar included in the search screen: the hint group and the title it
 * shows. Both are required.
 */
public final class SearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View hintGroup;

  @NonNull
  public final TextView titleView;

  private SearchBarBinding(@NonNull View rootView, @NonNull View hintGroup, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.hintGroup = hintGroup;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding bind(@NonNull View rootView) {
    int id;
    // The hint group is looked up first, then the title, and id holds whichever failed. A root
    // missing both reports search_bar_hint_group; one missing only the title reports
    // search_bar_title.
    missingId: {
      id = R.id.search_bar_hint_group;
      View hintGroup = ViewBindings.findChildViewById(rootView, id);
      if (hintGroup == null) {
        break missingId;
      }

      id = R.id.search_bar_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new SearchBarBinding(rootView, hintGroup, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
