/*
 * Inflates or binds a filter variant chip whose layout root is itself the TextView, so nothing
 * below it is looked up. bind rejects only a null root, and a root of another type fails the cast.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the filter_variant layout: one chosen variant's chip, a text view. */
public final class FilterVariantBinding implements ViewBinding {
  private final TextView rootView;

  private FilterVariantBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static FilterVariantBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind always receives the chip itself rather than the parent.
    View root = inflater.inflate(R.layout.filter_variant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterVariantBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // getRoot hands back this TextView directly, so callers set the chip's text on the root.
    return new FilterVariantBinding((TextView) rootView);
  }
}
