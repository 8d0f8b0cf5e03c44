/*
 * Looks up the asset info views once, at bind time, and groups them into nested holders for the
 * text row, its header and footer, and the button keypad. Every holder searches the same root
 * through find, so each id must exist in the layout or binding fails at once, naming the id's
 * resource. itemInfoAssetPanel is the root view itself, not a child.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixdezo.tv.R;
import java.util.Arrays;
import java.util.List;

/**
 * Holds the views of the item_asset_info layout that the asset info adapter looks up: the info
 * panel (root, tooltips are added to it), the text row (title, header, description, footer) and
 * the keypad of action buttons with the watch progress.
 */
public final class AssetInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final ConstraintLayout itemInfoAssetPanel;
  public final SplitRow splitRow;
  public final Keypad keypad;

  private AssetInfoBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
    this.itemInfoAssetPanel = rootView;
    this.splitRow = new SplitRow(rootView);
    this.keypad = new Keypad(rootView);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AssetInfoBinding bind(View rootView) {
    // The layout's root must be a ConstraintLayout; otherwise this cast throws ClassCastException.
    return new AssetInfoBinding((ConstraintLayout) rootView);
  }

  /**
   * The cast to T is unchecked, so a view of the wrong class surfaces as ClassCastException at the
   * caller's assignment rather than here.
   */
  @SuppressWarnings("unchecked")
  static <T extends View> T find(View root, int id) {
    // Searches the root's descendants for the id.
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // The message carries the full resource name of the missing id, such as the entry for
      // R.id.title.
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return (T) view;
  }

  /** Title and description with the rating/base-info header and the age/play-info footer. */
  public static final class SplitRow {
    public final TextView secondTextView;
    public final TextView firstTextView;
    public final Header headerBinding;
    public final Footer footerBinding;

    SplitRow(View root) {
      // The names cross over: secondTextView holds the title and firstTextView holds the
      // description.
      secondTextView = find(root, R.id.title);
      firstTextView = find(root, R.id.description);
      // Header and footer receive the same root, so their ids are searched across the whole item,
      // not within a sub-container.
      headerBinding = new Header(root);
      footerBinding = new Footer(root);
    }
  }

  public static final class Header {
    public final ImageView imdbImage;
    public final TextView imdbRating;
    public final TextView assetBaseInfo;

    Header(View root) {
      imdbImage = find(root, R.id.imdbImage);
      imdbRating = find(root, R.id.imdbRating);
      assetBaseInfo = find(root, R.id.assetBaseInfo);
    }
  }

  public static final class Footer {
    public final View assetAgeRatingContainer;
    public final TextView ageRatingText;
    public final TextView playInfoText;

    Footer(View root) {
      assetAgeRatingContainer = find(root, R.id.assetAgeRatingContainer);
      ageRatingText = find(root, R.id.ageRatingText);
      playInfoText = find(root, R.id.playInfoText);
    }
  }

  public static final class Keypad {
    public final AppCompatButton btnPlay;
    public final AppCompatButton keyButton8;
    public final AppCompatButton btnFavorite;
    public final AppCompatButton btnAssetInfo;
    public final AppCompatButton btnAdvertisingDownloads;
    public final AppCompatButton btnLike;
    public final AppCompatButton btnDislike;
    public final AppCompatButton btnNotRecommended;
    public final View rowLayout3;
    public final ProgressBar assetWatchProgress;
    public final TextView progressIndicatorText;
    /** The action buttons in layout order. */
    public final List<AppCompatButton> buttons;

    Keypad(View root) {
      btnPlay = find(root, R.id.btnPlay);
      keyButton8 = find(root, R.id.keyButton8);
      btnFavorite = find(root, R.id.btnFavorite);
      btnAssetInfo = find(root, R.id.btnAssetInfo);
      btnAdvertisingDownloads = find(root, R.id.btnAdvertisingDownloads);
      btnLike = find(root, R.id.btnLike);
      btnDislike = find(root, R.id.btnDislike);
      btnNotRecommended = find(root, R.id.btnNotRecommended);
      rowLayout3 = find(root, R.id.rowLayout3);
      assetWatchProgress = find(root, R.id.assetWatchProgress);
      progressIndicatorText = find(root, R.id.progressIndicatorText);
      // Arrays.asList returns a fixed-size list, where set works but add and remove throw
      // UnsupportedOperationException; rowLayout3 and the two progress views are left out of it.
      buttons = Arrays.asList(btnPlay, keyButton8, btnFavorite, btnAssetInfo, btnAdvertisingDownloads,
          btnLike, btnDislike, btnNotRecommended);
    }
  }
}
