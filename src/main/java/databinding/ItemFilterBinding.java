/*
 * Inflates or binds a filter row and exposes two text views, one for the name and one for the
 * value. bind checks the name first and the value second inside a labeled block. The first missing
 * view breaks out with its id, which is turned into a NullPointerException message, and only a
 * complete row is cast to LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the item_filter layout: a filter's name and its selected values. */
public final class ItemFilterBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView title;
  public final TextView value;

  private ItemFilterBinding(LinearLayout rootView, TextView title, TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemFilterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFilterBinding bind(View rootView) {
    int id;
    missingId: {
      // If the title is missing, the value is never looked up and the title's id is reported.
      id = R.id.filter_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // id now points at the value, so a break from here names the value's id.
      id = R.id.filter_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }
      // Reached only when both views are present.
      return new ItemFilterBinding((LinearLayout) rootView, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
