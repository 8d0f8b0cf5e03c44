/*
 * Wraps subscription_details_card: a LinearLayout root with eight text views. The lookups happen
 * in the constructor through find, so bind only constructs. Any view that does not resolve aborts
 * construction with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the subscription_details_card layout (the details screen's card) that the code looks up. */
public final class SubscriptionDetailsBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final TextView titleView;
  public final TextView subtitleView;
  public final TextView descriptionView;
  public final TextView statusView;
  public final TextView priceView;
  public final TextView pricePeriodView;
  public final TextView priceLabel;
  public final TextView endDateLabel;

  private SubscriptionDetailsBinding(View rootView) {
    // The cast runs before any lookup, so a wrong root type throws ClassCastException before a
    // missing view could be reported.
    this.rootView = (LinearLayout) rootView;
    // Fields are filled in declared order, title first, and the first id that find cannot resolve
    // stops construction. For example, a card missing only price_label has the seven ids before it
    // looked up, then throws naming price_label.
    this.titleView = find(rootView, R.id.subscription_details_title_view);
    this.subtitleView = find(rootView, R.id.subscription_details_subtitle_view);
    this.descriptionView = find(rootView, R.id.subscription_details_description_view);
    this.statusView = find(rootView, R.id.subscription_details_status_view);
    this.priceView = find(rootView, R.id.subscription_details_price_view);
    this.pricePeriodView = find(rootView, R.id.subscription_details_price_period_view);
    this.priceLabel = find(rootView, R.id.subscription_details_price_label);
    this.endDateLabel = find(rootView, R.id.subscription_details_end_date_label);
  }

  /**
   * findViewById searches the root and its descendants. A null result becomes a
   * NullPointerException whose message carries the id's full resource name.
   */
  private static TextView find(View rootView, int id) {
    TextView view = rootView.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SubscriptionDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.subscription_details_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubscriptionDetailsBinding bind(View rootView) {
    return new SubscriptionDetailsBinding(rootView);
  }
}
