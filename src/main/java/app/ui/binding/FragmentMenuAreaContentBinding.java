/*
 * Inflates fragment_menu_area_content and exposes its root frame together with the menu_container
 * frame inside it. There is no bind method, so the binding can only come from inflate.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the fragment_menu_area_content layout: the pane the area's screens go in. */
public final class FragmentMenuAreaContentBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout menuContainer;

  private FragmentMenuAreaContentBinding(FrameLayout rootView, FrameLayout menuContainer) {
    this.rootView = rootView;
    this.menuContainer = menuContainer;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentMenuAreaContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; addView attaches and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_menu_area_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must be a FrameLayout. menu_container is found with findViewById, which returns
    // null rather than throwing when the id is absent, and no check follows.
    return new FragmentMenuAreaContentBinding((FrameLayout) root, root.findViewById(R.id.menu_container));
  }
}
