/*
 * Inflates the catfish banner and looks up its title, description and three buttons in the
 * constructor. The root itself doubles as itemPromoCatfish, so both fields hold one view. There is
 * no bind method, and the lookups are not checked, so a view the layout lacks leaves its field
 * null. BlockedCatfishBinding is built on top of this class through its inflate.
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

/** A catfish banner strip (the age-21 verification, blocked-account and promo banners; layout catfish_banner). */
public final class CatfishBannerBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout itemPromoCatfish;
  public final TextView areaBannerTitle;
  public final TextView areaBannerDescription;
  public final ProgressButtonView bannerButtonAccept;
  public final AppCompatButton bannerButtonClose;
  public final AppCompatButton bannerButtonDetails;

  private CatfishBannerBinding(FrameLayout rootView) {
    this.rootView = rootView;
    // This is the root, not a child, so changing its visibility or layout params changes the whole
    // banner.
    itemPromoCatfish = rootView;
    areaBannerTitle = rootView.findViewById(R.id.area_banner_title);
    areaBannerDescription = rootView.findViewById(R.id.area_banner_description);
    bannerButtonAccept = rootView.findViewById(R.id.banner_button_accept);
    bannerButtonClose = rootView.findViewById(R.id.banner_button_close);
    bannerButtonDetails = rootView.findViewById(R.id.banner_button_details);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CatfishBannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.catfish_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root to be a FrameLayout.
    return new CatfishBannerBinding((FrameLayout) root);
  }
}
