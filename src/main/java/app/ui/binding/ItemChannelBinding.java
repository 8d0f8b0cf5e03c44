/*
 * Binds the item_channel layout and requires an icon image and a title label. bind looks them up
 * in that order inside a labeled block, and the first missing id becomes the exception message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the item_channel layout that the code looks up. */
public final class ItemChannelBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final ImageView imageView;
  public final TextView titleView;

  private ItemChannelBinding(LinearLayout rootView, ImageView imageView, TextView titleView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleView = titleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params during inflation; addView attaches only when attachToParent
    // is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemChannelBinding bind(View rootView) {
    int id;
    // id always holds the lookup being tried when the block is left early. For example, with
    // home_icon_image found and home_title_label absent, the message names home_title_label.
    missingId: {
      id = R.id.home_icon_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.home_title_label;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // Reached only when both views exist. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      return new ItemChannelBinding((LinearLayout) rootView, imageView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
