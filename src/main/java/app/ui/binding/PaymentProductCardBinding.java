/*
 * Binds the payment_product_card layout, a FrameLayout root wrapping a single PaymentProductCard.
 * inflate creates the tree and passes the root to bind, which finds the card by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixdezo.tv.R;
import com.ixdezo.tv.common.widget.productcard.PaymentProductCard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PaymentProductCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PaymentProductCard productCard;

  private PaymentProductCardBinding(@NonNull FrameLayout rootView,
      @NonNull PaymentProductCard productCard) {
    this.rootView = rootView;
    this.productCard = productCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.payment_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentProductCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.product_card;
      // The view found must be a PaymentProductCard; any other view type under product_card fails
      // the implicit cast with a ClassCastException rather than the missing-view error.
      PaymentProductCard productCard = ViewBindings.findChildViewById(rootView, id);
      if (productCard == null) {
        break missingId;
      }

      // With only one child the labeled block has a single exit, so the error path below can only
      // report product_card.
      return new PaymentProductCardBinding((FrameLayout) rootView, productCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
