/*
 * Inflates or wraps the row header layout and resolves its title text view; bind either returns a
 * binding or throws naming the absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the row_header layout that the code looks up. */
public final class RowHeaderBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView headerTitle;

  private RowHeaderBinding(FrameLayout rootView, TextView headerTitle) {
    this.rootView = rootView;
    this.headerTitle = headerTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static RowHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RowHeaderBinding bind(View rootView) {
    int id;
    // Labeled block: success returns from inside it, while a missing view breaks out to the throw
    // below with id still set for the message.
    missingId: {
      id = R.id.row_header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }
      return new RowHeaderBinding((FrameLayout) rootView, headerTitle);
    }
    // Reached only through the break; getResourceName turns the numeric id into its
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
