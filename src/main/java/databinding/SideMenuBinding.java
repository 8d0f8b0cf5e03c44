/*
 * Inflates the side menu and reads its views in the constructor: the profile block's views
 * directly, four icon rows each wrapped in a SideMenuItemBinding, and the horizontal grid of menu
 * areas. Each row's lookups start at that row's root, so the same item ids resolve four times to
 * four different views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;
import com.ixdezo.tv.base.AppBrowseHorizontalGridView;

/** Holds the views of the side_menu layout: the profile block, the four icon rows and the area list. */
public final class SideMenuBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final LinearLayout sideMenuProfileLayout;
  public final View menuSelectedItemViewUser;
  public final ImageView userAvatar;
  public final ImageView profileIcon;
  public final TextView profileName;
  public final TextView profileDescription;
  public final SideMenuItemBinding sideMenuItemWithIconFirst;
  public final SideMenuItemBinding sideMenuItemWithIconSecond;
  public final SideMenuItemBinding sideMenuItemWithIconThird;
  public final SideMenuItemBinding sideMenuItemWithIconFour;
  public final AppBrowseHorizontalGridView menuItemsGrid;

  private SideMenuBinding(LinearLayout rootView) {
    this.rootView = rootView;
    this.sideMenuProfileLayout = rootView.findViewById(R.id.side_menu_profile_layout);
    this.menuSelectedItemViewUser = rootView.findViewById(R.id.menu_selected_item_view_user);
    this.userAvatar = rootView.findViewById(R.id.user_avatar);
    this.profileIcon = rootView.findViewById(R.id.profile_icon);
    this.profileName = rootView.findViewById(R.id.profile_name);
    this.profileDescription = rootView.findViewById(R.id.profile_description);
    // The row root is found first and then passed to SideMenuItemBinding.bind, whose constructor
    // calls findViewById on it, so each of the four row ids must be present or construction fails
    // with NullPointerException.
    this.sideMenuItemWithIconFirst = SideMenuItemBinding.bind(rootView.findViewById(R.id.side_menu_item_with_icon_first));
    this.sideMenuItemWithIconSecond = SideMenuItemBinding.bind(rootView.findViewById(R.id.side_menu_item_with_icon_second));
    this.sideMenuItemWithIconThird = SideMenuItemBinding.bind(rootView.findViewById(R.id.side_menu_item_with_icon_third));
    this.sideMenuItemWithIconFour = SideMenuItemBinding.bind(rootView.findViewById(R.id.side_menu_item_with_icon_four));
    // The grid of menu areas is read last; like the profile views, it is left null if its id is
    // not in the layout.
    this.menuItemsGrid = rootView.findViewById(R.id.menu_items_grid);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SideMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.side_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With no bind method, inflate calls the constructor itself, which performs every lookup.
    return new SideMenuBinding((LinearLayout) root);
  }
}
