/*
 * Inflates or wraps the promotional product section, resolving its title and promotional card and
 * throwing if either is absent; both factories reach the constructor through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;
import com.ixdezo.tv.common.widget.productcard.PromotionalProductCard;

/** Holds the views of the promotional_product layout that the code looks up: the section title and the card. */
public final class PromotionalProductBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView title;
  public final PromotionalProductCard promoCard;

  private PromotionalProductBinding(LinearLayout rootView, TextView title, PromotionalProductCard promoCard) {
    this.rootView = rootView;
    this.title = title;
    this.promoCard = promoCard;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static PromotionalProductBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.promotional_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PromotionalProductBinding bind(View rootView) {
    // Uses the same title id as the payment product section; findViewById also checks rootView
    // itself, and the inferred card type makes a mismatched view throw ClassCastException.
    TextView title = rootView.findViewById(R.id.product_title);
    PromotionalProductCard promoCard = rootView.findViewById(R.id.promo_card);
    // The check covers both lookups at once, so the message gives the layout name but not the
    // missing id.
    if (title == null || promoCard == null) {
      throw new NullPointerException("Missing required view in promotional_product");
    }
    return new PromotionalProductBinding((LinearLayout) rootView, title, promoCard);
  }
}
