/*
 * Inflates the area banner card and looks up its container, title, description and two buttons in
 * the constructor. There is no bind method, so this binding comes only from inflating a new card.
 * The lookups are not checked, so a view the layout lacks leaves its field null. Unlike
 * CatfishBannerBinding, the promo container is found by id instead of being taken as the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.ixdezo.tv.R;
import com.ixdezo.tv.util.live.ProgressButtonView;

/** An area banner card of the home grid's banner row (layout item_area_banner). */
public final class ItemAreaBannerBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout itemPromoBannerContainer;
  public final TextView areaBannerTitle;
  public final TextView areaBannerDescription;
  public final ProgressButtonView bannerButtonAccept;
  public final AppCompatButton bannerButtonClose;

  private ItemAreaBannerBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById also matches the root itself, so this is the root if the root carries the id,
    // and otherwise a descendant.
    itemPromoBannerContainer = rootView.findViewById(R.id.item_promo_banner_container);
    areaBannerTitle = rootView.findViewById(R.id.area_banner_title);
    areaBannerDescription = rootView.findViewById(R.id.area_banner_description);
    bannerButtonAccept = rootView.findViewById(R.id.banner_button_accept);
    bannerButtonClose = rootView.findViewById(R.id.banner_button_close);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemAreaBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_area_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The layout's root must be a FrameLayout for the cast.
    return new ItemAreaBannerBinding((FrameLayout) root);
  }
}
