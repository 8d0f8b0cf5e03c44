/*
 * Wraps one side menu row around a root the caller has already found, reading its marker, icon and
 * label in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the side_menu_item layout: a row's selection marker, icon and label. */
public final class SideMenuItemBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final View menuSelectedItemViewWithIcon;
  public final ImageView iconView;
  public final TextView labelView;

  private SideMenuItemBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.menuSelectedItemViewWithIcon = rootView.findViewById(R.id.menu_selected_item_view_with_icon);
    this.iconView = rootView.findViewById(R.id.icon_view);
    this.labelView = rootView.findViewById(R.id.label_view);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SideMenuItemBinding bind(View rootView) {
    // Only bind creates this binding; a null rootView passes the cast but fails in the constructor
    // at the first findViewById.
    return new SideMenuItemBinding((LinearLayout) rootView);
  }
}
