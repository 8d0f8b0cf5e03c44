/*
 * Binds the item_vod_card layout: a card with preview image, catch-up group, logo, title, progress
 * bar, availability text and an info panel. The constructor looks up each child itself and checks
 * none, so an id missing from the layout leaves its field null. bind only rejects a null root and
 * casts it to FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.ixdezo.tv.R;

/** Holds the views of the item_vod_card layout that the code looks up. */
public final class VodGridBinding implements ViewBinding {
  private final FrameLayout rootView;
  public final ImageView galleryAssetPreview;
  public final LinearLayout catchup;
  public final AppCompatImageView galleryAssetLogo;
  public final TextView title;
  public final ProgressBar galleryAssetProgress;
  public final AppCompatTextView galleryAvailability;
  /** The card's info panel. */
  public final ViewBinding infoBinding;

  private VodGridBinding(FrameLayout rootView) {
    this.rootView = rootView;
    galleryAssetPreview = rootView.findViewById(R.id.gallery_asset_preview);
    catchup = rootView.findViewById(R.id.catchup);
    galleryAssetLogo = rootView.findViewById(R.id.gallery_asset_logo);
    title = rootView.findViewById(R.id.title);
    galleryAssetProgress = rootView.findViewById(R.id.gallery_asset_progress);
    galleryAvailability = rootView.findViewById(R.id.gallery_availability);
    // The info panel is wrapped in a lambda ViewBinding whose getRoot returns this looked-up view,
    // which is null when the layout has no info_panel.
    View info = rootView.findViewById(R.id.info_panel);
    infoBinding = () -> info;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached, then attaches to the parent only when asked.
   */
  public static VodGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vod_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VodGridBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new VodGridBinding((FrameLayout) rootView);
  }
}
