/*
 * Binds the asset layer by looking up seven child ids, in a fixed order, into an array, then
 * casting each slot to its field's type in the constructor. The ids array in bind and the indices
 * in the constructor must keep the same order, because inserting an id shifts every later slot and
 * breaks the casts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixdezo.tv.R;

/**
 * The layer over the asset details grid (layout asset_layer): back button, the asset's logo
 * in its catch-up row, the top arrow with its text, the down arrow and the progress indicator.
 */
public final class AssetLayerBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final FrameLayout rootLayout;
  public final AppCompatButton gridBackButton;
  public final LinearLayout catchup;
  public final AppCompatImageView galleryAssetLogo;
  public final LinearLayout arrowViewTop;
  public final TextView arrowText;
  public final ImageView arrowViewDown;
  public final ProgressBar progressBar;

  private AssetLayerBinding(FrameLayout rootView, View[] views) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    // Slots follow the order of ids in bind; for example, views[4] is asset_layer_arrow_text cast
    // to TextView.
    this.gridBackButton = (AppCompatButton) views[0];
    this.catchup = (LinearLayout) views[1];
    this.galleryAssetLogo = (AppCompatImageView) views[2];
    this.arrowViewTop = (LinearLayout) views[3];
    this.arrowText = (TextView) views[4];
    this.arrowViewDown = (ImageView) views[5];
    this.progressBar = (ProgressBar) views[6];
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AssetLayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind runs on the new root; when attachToParent is set it
    // is added afterwards.
    View root = inflater.inflate(R.layout.asset_layer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws on the first missing id, naming its resource, and the root must be a FrameLayout for
   * the final cast.
   */
  public static AssetLayerBinding bind(View rootView) {
    int[] ids = {R.id.asset_layer_back_button, R.id.asset_layer_catchup, R.id.asset_layer_logo,
        R.id.asset_layer_arrow_top, R.id.asset_layer_arrow_text, R.id.asset_layer_arrow_down, R.id.asset_layer_progress};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new AssetLayerBinding((FrameLayout) rootView, views);
  }
}
