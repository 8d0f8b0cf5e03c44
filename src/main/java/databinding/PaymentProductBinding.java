/*
 * Inflates or wraps the payment product section and resolves its title and product card, throwing
 * if either is absent; inflate leads into bind, and bind into the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;
import com.ixdezo.tv.common.widget.productcard.PaymentProductCard;

/** Holds the views of the payment_product layout that the code looks up: the section title and the card. */
public final class PaymentProductBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView title;
  public final PaymentProductCard productCard;

  private PaymentProductBinding(LinearLayout rootView, TextView title, PaymentProductCard productCard) {
    this.rootView = rootView;
    this.title = title;
    this.productCard = productCard;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PaymentProductBinding bind(View rootView) {
    // findViewById searches rootView itself and all its descendants; the generic return type takes
    // its class from each variable, so a view of another class throws ClassCastException here.
    TextView title = rootView.findViewById(R.id.product_title);
    PaymentProductCard productCard = rootView.findViewById(R.id.product_card);
    // One message covers both ids, so it does not say which view was missing.
    if (title == null || productCard == null) {
      throw new NullPointerException("Missing required view in payment_product");
    }
    return new PaymentProductBinding((LinearLayout) rootView, title, productCard);
  }
}
