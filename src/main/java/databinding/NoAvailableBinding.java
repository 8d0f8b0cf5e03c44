/*
 * Binds the not-available screen, resolving each required view in the constructor and a nested
 * product block from the subtree under product_info. Inflate and bind both lead to the
 * constructor, which calls required once per field; the first missing id throws, and no binding is
 * returned. TariffSelectionBinding reuses required from here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the no_available layout that the code looks up, the product block as its own binding. */
public final class NoAvailableBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final View noAvailableContainerView;
  public final TextView notAvailableTitle;
  public final TextView notAvailableDescription;
  public final TextView notAvailableTvSubLine;
  public final Button notAvailableBtnOrder;
  public final Button notAvailableBtnAction;
  public final ProductInfo productInfo;

  /**
   * Lookups run in field order, so the error names the earliest absent id; the product block is
   * resolved last, after its container has been found.
   */
  private NoAvailableBinding(FrameLayout rootView) {
    this.rootView = rootView;
    noAvailableContainerView = required(rootView, R.id.no_available_container_view);
    notAvailableTitle = required(rootView, R.id.not_available_title);
    notAvailableDescription = required(rootView, R.id.not_available_description);
    notAvailableTvSubLine = required(rootView, R.id.not_available_tv_sub_line);
    notAvailableBtnOrder = required(rootView, R.id.not_available_btn_order);
    notAvailableBtnAction = required(rootView, R.id.not_available_btn_action);
    // required returns the product_info container, which becomes ProductInfo's root and the scope
    // of its six lookups.
    productInfo = new ProductInfo(required(rootView, R.id.product_info));
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static NoAvailableBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.no_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoAvailableBinding bind(View rootView) {
    return new NoAvailableBinding((FrameLayout) rootView);
  }

  /**
   * T is inferred from the assignment target, so a view of the wrong class fails with
   * ClassCastException at the caller's assignment rather than here; findViewById also matches root
   * itself.
   */
  static <T extends View> T required(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  /** The product block: image, name, prices and viewing statistics. */
  public static final class ProductInfo implements ViewBinding {
    private final View rootView;
    public final ImageView productImage;
    public final TextView productNameView;
    public final TextView currentPriceView;
    public final TextView currencyView;
    public final TextView notAvailableOldPrice;
    public final TextView vodStatisticsView;

    /**
     * Searches only beneath rootView, the view found with product_info, so these ids must sit
     * inside that block rather than elsewhere on the screen.
     */
    ProductInfo(View rootView) {
      this.rootView = rootView;
      productImage = required(rootView, R.id.product_image);
      productNameView = required(rootView, R.id.product_name_view);
      currentPriceView = required(rootView, R.id.current_price_view);
      currencyView = required(rootView, R.id.currency_view);
      notAvailableOldPrice = required(rootView, R.id.not_available_old_price);
      vodStatisticsView = required(rootView, R.id.vod_statistics_view);
    }

    @Override
    public View getRoot() {
      return rootView;
    }
  }
}
