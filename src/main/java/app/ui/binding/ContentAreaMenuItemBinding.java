/*
 * Inflates or binds a content area menu row, requiring both its title and its selection mark and
 * naming the first missing one in the thrown error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the content_area_menu_item layout that the code looks up: the area's title and its selection mark. */
public final class ContentAreaMenuItemBinding implements ViewBinding {
  private final View rootView;
  public final TextView title;
  public final View selectedIndicator;

  private ContentAreaMenuItemBinding(View rootView, TextView title, View selectedIndicator) {
    this.rootView = rootView;
    this.title = title;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ContentAreaMenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the row itself is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.content_area_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentAreaMenuItemBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break reports the lookup that failed.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // This runs only after title is found, so if both views are missing the error names title.
      id = R.id.selected_indicator;
      View selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }
      // The root is kept as a plain View, so any layout root type passes.
      return new ContentAreaMenuItemBinding(rootView, title, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
