/*
 * Wraps menu_item, binding its icon and its text. The root is kept as a plain View, so any root
 * type is accepted. inflate builds the tree and bind requires both children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the menu_item layout that the code looks up: the item's icon and text. */
public final class MenuItemBinding implements ViewBinding {
  private final View rootView;
  public final ImageView menuItemIcon;
  public final TextView menuItemText;

  private MenuItemBinding(View rootView, ImageView menuItemIcon, TextView menuItemText) {
    this.rootView = rootView;
    this.menuItemIcon = menuItemIcon;
    this.menuItemText = menuItemText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflating with attach false returns the layout's own root. It is added to parent only when
   * requested, so a true flag needs a non-null parent.
   */
  public static MenuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuItemBinding bind(View rootView) {
    int id;
    // Lookups run icon first, then text, and id holds the one that failed. A layout lacking only
    // menu_item_text reports that id; one lacking both reports menu_item_icon.
    missingId: {
      id = R.id.menu_item_icon;
      ImageView menuItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuItemIcon == null) {
        break missingId;
      }
      id = R.id.menu_item_text;
      TextView menuItemText = ViewBindings.findChildViewById(rootView, id);
      if (menuItemText == null) {
        break missingId;
      }
      return new MenuItemBinding(rootView, menuItemIcon, menuItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
