/*
 * Inflates or binds a filter row that has an icon, and exposes its title text and icon. bind looks
 * the two children up in order inside a labeled block. A failed lookup breaks out of the block
 * while id still holds the id that failed, and the code after the block turns that id into a
 * NullPointerException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the filter_item_with_icon layout that the code looks up. */
public final class FilterItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView title;
  public final ImageView filterItemIcon;

  private FilterItemBinding(LinearLayout rootView, TextView title, ImageView filterItemIcon) {
    this.rootView = rootView;
    this.title = title;
    this.filterItemIcon = filterItemIcon;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FilterItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item_with_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterItemBinding bind(View rootView) {
    int id;
    // Running past the end of this block means every view was found and the method has already
    // returned, so the code after it runs only after a break.
    missingId: {
      id = R.id.filter_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // id is reassigned before each lookup so that a break reports this view: a missing icon
      // names the icon's id, not the title's.
      id = R.id.filter_item_icon;
      ImageView filterItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (filterItemIcon == null) {
        break missingId;
      }
      return new FilterItemBinding((LinearLayout) rootView, title, filterItemIcon);
    }
    // The local String shares the label's name. Java keeps labels and variables apart, so the two
    // never clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
