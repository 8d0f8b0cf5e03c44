/*
 * Binds an icon-and-label row whose LinearLayoutCompat root is also exposed as container; bind
 * requires both the icon and the label by id and returns a binding only when both are present.
 */
package app.ui.binding;

import com.ixdezo.tv.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView icon;

  /**
   * This is the same object as the root, so layout changes made through container act on the whole
   * row.
   */
  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView label;

  private IconLabelBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView icon,
      @NonNull LinearLayoutCompat container, @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static IconLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.label_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A missing icon throws NullPointerException before
      // it, while a root of the wrong type throws ClassCastException before the label is checked.
      LinearLayoutCompat container = (LinearLayoutCompat) rootView;

      id = R.id.icon_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconLabelBinding((LinearLayoutCompat) rootView, icon, container, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
