/*
 * Binds the unsubscribe_faq layout: inflate builds its LinearLayout root and attaches it to the
 * parent only when asked. bind then looks up the dismiss button and fails at once when the layout
 * lacks it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the unsubscribe_faq layout (how to unsubscribe) that the code looks up. */
public final class UnsubscribeFaqBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final Button dismissButton;

  private UnsubscribeFaqBinding(LinearLayout rootView, Button dismissButton) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static UnsubscribeFaqBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view separately keeps the returned view the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.unsubscribe_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UnsubscribeFaqBinding bind(View rootView) {
    Button dismissButton = rootView.findViewById(R.id.dismiss_button);
    if (dismissButton == null) {
      // The message names the missing id by its resource name, so a layout without dismiss_button
      // fails here at bind time rather than later, when the button is used.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.dismiss_button)));
    }
    return new UnsubscribeFaqBinding((LinearLayout) rootView, dismissButton);
  }
}
