/*
 * Inflates or binds the alt screen layout and requires its holder frame, failing with that view's
 * resource name if it is absent; inflate inflates unattached and then attaches by hand.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;

/** Holds the views of the alt_screen_layout layout that the code looks up. */
public final class AltScreenLayoutBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout holder;

  private AltScreenLayoutBinding(FrameLayout rootView, FrameLayout holder) {
    this.rootView = rootView;
    this.holder = holder;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AltScreenLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout root rather than parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.alt_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AltScreenLayoutBinding bind(View rootView) {
    int id;
    // A failed lookup leaves the labeled block by break, and id still holds the id that failed, so
    // the exception gives its resource name in package:type/entry form.
    missingId: {
      id = R.id.alt_screen_holder;
      FrameLayout holder = ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }
      return new AltScreenLayoutBinding((FrameLayout) rootView, holder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
