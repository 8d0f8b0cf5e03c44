/*
 * Inflates the icon layout directly into a caller's container and reads four icons from it; the
 * returned binding's root is that container, not a new view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the four icons of the payment_method_icon layout, merged into its parent. */
public final class PaymentMethodIconBinding implements ViewBinding {
  private final View rootView;
  public final ImageView iconOne;
  public final ImageView iconTwo;
  public final ImageView iconThree;
  public final ImageView iconFour;

  private PaymentMethodIconBinding(View rootView, ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour) {
    this.rootView = rootView;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PaymentMethodIconBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no addView follows and
    // parent's own children gain the icons.
    inflater.inflate(R.layout.payment_method_icon, parent);
    return bind(parent);
  }

  public static PaymentMethodIconBinding bind(View rootView) {
    // Each icon is whatever findViewById returns for its id, searched from rootView and its
    // descendants, passed in the order one to four.
    return new PaymentMethodIconBinding(rootView, rootView.findViewById(R.id.icon_one), rootView.findViewById(R.id.icon_two),
        rootView.findViewById(R.id.icon_three), rootView.findViewById(R.id.icon_four));
  }
}
