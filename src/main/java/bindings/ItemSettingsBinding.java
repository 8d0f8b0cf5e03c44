/*
 * Wraps a settings row: a LinearLayout with a mark icon and a title. inflate creates the row
 * without attaching it, adds it to the parent only on request and passes it to bind. bind requires
 * both children and builds the holder, and it can also wrap a row that was inflated elsewhere.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;

/** Binding of layout/item_settings: a settings row with its chosen mark (icon) and title. */
public final class ItemSettingsBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView title;

  private ItemSettingsBinding(LinearLayout rootView, ImageView icon, TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSettingsBinding bind(View rootView) {
    ImageView icon = rootView.findViewById(R.id.settings_item_icon);
    TextView title = rootView.findViewById(R.id.settings_item_title);
    // A row missing either view throws NullPointerException naming the layout, so the icon and
    // title fields are never null.
    if (icon == null || title == null) {
      throw new NullPointerException("Missing required view in item_settings");
    }
    // The cast requires the row's root to be a LinearLayout.
    return new ItemSettingsBinding((LinearLayout) rootView, icon, title);
  }
}
