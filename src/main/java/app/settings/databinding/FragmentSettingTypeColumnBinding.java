/*
 * Inflates the type column layout, whose root view is itself the focus-aware vertical list, and
 * hands that list out both as the list field and as the binding's root.
 */
package app.settings.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

import tv.oneplusone.core.ui.tv.recycler.VerticalFocusedRecycledView;

/** The player settings' type column (layout fragment_setting_type_column): its list, the root itself. */
public final class FragmentSettingTypeColumnBinding implements ViewBinding {
  public final VerticalFocusedRecycledView list;

  private FragmentSettingTypeColumnBinding(VerticalFocusedRecycledView list) {
    this.list = list;
  }

  @Override
  public VerticalFocusedRecycledView getRoot() {
    return list;
  }

  public static FragmentSettingTypeColumnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root must be a VerticalFocusedRecycledView or this cast throws; parent may be null only
    // when attachToParent is false.
    VerticalFocusedRecycledView root = (VerticalFocusedRecycledView) inflater.inflate(R.layout.fragment_setting_type_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentSettingTypeColumnBinding(root);
  }
}
