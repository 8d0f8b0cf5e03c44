/*
 * Inflates the value column, whose root is itself the list, so the binding holds one view and
 * needs no lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

import tv.oneplusone.core.ui.tv.recycler.VerticalFocusedRecycledView;

/** The player settings' value column (layout setting_value_column): its list, the root itself. */
public final class SettingValueColumnBinding implements ViewBinding {
  public final VerticalFocusedRecycledView list;

  private SettingValueColumnBinding(VerticalFocusedRecycledView list) {
    this.list = list;
  }

  @Override
  public VerticalFocusedRecycledView getRoot() {
    return list;
  }

  public static SettingValueColumnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The cast requires the layout's root to be a VerticalFocusedRecycledView; otherwise
    // ClassCastException is thrown before anything is attached.
    VerticalFocusedRecycledView root = (VerticalFocusedRecycledView) inflater.inflate(R.layout.setting_value_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // There is no bind step; the constructor is called directly with the inflated root.
    return new SettingValueColumnBinding(root);
  }
}
