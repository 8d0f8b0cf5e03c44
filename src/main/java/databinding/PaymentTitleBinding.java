/*
 * Inflates or wraps a title layout and resolves its single title text view, raising
 * NullPointerException that names the id when it is missing.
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

/** Holds the views of the payment_title layout that the code looks up. */
public final class PaymentTitleBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final TextView title;

  private PaymentTitleBinding(FrameLayout rootView, TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static PaymentTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentTitleBinding bind(View rootView) {
    // The id is held in a local so the same value serves both the lookup and the error message.
    int id = R.id.payment_title;
    // findChildViewById looks among the root's children and their descendants, and returns null
    // when the root is not a ViewGroup.
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PaymentTitleBinding((FrameLayout) rootView, title);
  }
}
